/*
 * Starts a MockWebServer with the PortalServer dispatcher and builds both DAOs into static fields
 * that DaoTest also uses. run() adds one board entry and prints the config, site id and board
 * list.
 */
package com.solmelio.gansu;

import com.solmelio.gansu.common.net.request.RequestBase;
import com.solmelio.gansu.dao.api.*;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stubs.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class Example {
    static MockWebServer server;
    static MainDao main;
    static BoardDao board;

    /** Builds both DAOs as the app would, sending to the stand-in. */
    static void start() throws Exception {
        server = PortalServer.start();
        // The client's interceptor rewrites this host to the mock server, so any host works;
        // siteId "1" goes into every CommonParams.
        RequestBase base = new RequestBase("https://api.example/", "1", PortalServer.client(server));
        main = new MainDao(RuntimeEnvironment.getApplication(), base);
        board = new BoardDao(RuntimeEnvironment.getApplication(), base);
    }

    @Test
    public void run() throws Exception {
        start();
        board.addBoard(new BoradEditParams(null, "Bus", "More buses", "1"));
        System.out.println(main.getAppConfig().data + " " + main.getSiteInfo(true).getId() + " "
                + board.getBoardList(new BoradListParams()).data);
    }
}
