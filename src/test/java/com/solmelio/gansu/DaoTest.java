/*
 * Robolectric tests that drive MainDao and BoardDao against a MockWebServer running the
 * PortalServer dispatcher. They check _success flags, parsed data, request headers and downloaded
 * files. setUp builds a new server and DAOs before each test, so board messages and their ids do
 * not carry over. Expected numbers are Doubles because Gson maps untyped JSON numbers that way.
 */
package com.solmelio.gansu;

import static com.solmelio.gansu.Example.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * Prefix for absolute URLs; PortalServer.client rewrites every host to the mock server, and
     * the dispatcher keys on the last path segment.
     */
    static final String WWW = "https://portal.example/";

    @Before
    public void setUp() throws Exception {
        // Overwrites Example's static server and DAOs for each test.
        start();
    }

    /** A wrong method, path or param fails at the stand-in. */
    @Test
    public void jobs() throws Exception {
        // Reused for several calls; on construction it holds just siteId.
        CommonParams params = new CommonParams();
        ChannelListParams file = new ChannelListParams(null, WWW + "channels.json");
        // Every call here must report _success; a failing one stops at the assertion without
        // naming which call it was.
        for (CommonResponse response : asList(main.getSiteInfo(true), main.getAppConfig(), main.getSiteInfo(false),
                main.getChannelList(new ChannelListParams(null, "")), main.getChannelInfo(new ChannelInfoParams("11")),
                main.getChannelList(file), main.getChildChannelList(file),
                main.reportOpenApp(new OpenAppParams("d1")), main.subscribe(params),
                main.getIntegralDetail(new IntegralDetailParams("u1")), main.getIntegralRule(new IntegralRuleParams()),
                board.getBoardDomain(params), board.getBoardLeaders(params), board.getBoardDepts(params), board.getBoardTypes(params),
                board.uploadBoardImage(new BoradUpLoadParams(new File("pom.xml"))))) {
            assertTrue(response._success);
        }
        // The first recorded request, from getSiteInfo(true), must carry Cache-Control no-cache,
        // which is how OkHttp writes CacheControl.FORCE_NETWORK.
        assertEquals("no-cache", server.takeRequest().getHeader("Cache-Control"));
        // PortalServer answers "POST query" with the sum of points in the matching "POST list"
        // row; Gson yields it as the Double 8.0.
        assertEquals(8.0, main.getPersonalIntegral(new PersonalIntegralParams("u1")).data.get("total"));
        assertEquals(3.0, main.getSplashAd(new RequestSplashADParam(WWW + "splash.json")).data.get("seconds"));
        assertEquals("2.1.0", main.getVersionUpdate(new VersionUpdateParams(WWW + "version.json")).data.get("version"));
        // With code "news" and no JSON path, the first entry must be named Local and the children
        // field must be absent.
        ChannelListResult children = main.getChildChannelList(new ChannelListParams("news", null));
        assertEquals(asList("Local", null), asList(children.getList().get(0).get("name"), children.getChildren()));
    }

    @Test
    public void messages() {
        // A new PortalServer starts lastId at 0, so this add gets id 1, which the next calls
        // address.
        board.addBoard(new BoradEditParams(null, "Bus", "More buses", "1"));
        // PortalServer replaces the stored entry with the new params wholesale.
        board.editBoard(new BoradEditParams("1", "Bus", "Night buses", "2"));
        assertEquals("Night buses", board.getBoardDetail(new GovDetailParams("1")).data.get("content"));
        // PortalServer matches the keyword against title or content; "Night" appears only in the
        // edited content.
        assertEquals(1, board.searchBoard(new BoradSerchParams("Night")).data.size());
        // The count of one stored entry reads back as 1.0.
        assertEquals(1.0, board.getBoardStatistics(new CommonParams()).data.get("total"));
        board.deleteBoard(new GovDetailParams("1"));
        // After the delete the list call must still succeed with an empty data list, not null.
        assertTrue(board.getBoardList(new BoradListParams()).data.isEmpty());
    }

    @Test
    public void downloads() throws Exception {
        // Trailing separator so file names can be appended directly.
        String dir = Files.createTempDirectory("dl") + "/";
        List<Long> progress = new ArrayList<>();
        // The callback records the read count while in progress and minus the length when done, so
        // one list holds both kinds: a 2-byte body read in one chunk adds 2, then -2.
        assertTrue(main.downloadFile(dir + "a", WWW + "a.txt/", (read, length, done) -> progress.add(done ? -length : read)));
        // on disk already: no request
        assertTrue(main.downloadFile(dir + "a", WWW + "none", (read, length, done) -> progress.add(done ? -length : read)));
        // The second call adds only one done entry, with no chunk entries before it.
        assertEquals(asList(2L, -2L, -100L), progress);
        // Only the first download reached the server.
        assertEquals(1, server.getRequestCount());
        // A null target path and an empty URL list must both fail.
        assertFalse(main.downloadFile(null, WWW + "a.txt", null) || main.downloadFiles(dir, asList(), null));
        // A batch with one failing URL must fail and leave no b.txt behind.
        assertFalse(main.downloadFiles(dir, asList(WWW + "none", WWW + "b.txt"), null) || new File(dir + "b.txt").exists());
        // A batch where every URL succeeds must leave b.txt with 3 bytes.
        assertTrue(main.downloadFiles(dir, asList(WWW + "a.txt", WWW + "b.txt/"), null) && new File(dir + "b.txt").length() == 3);
    }

    @Test
    public void failures() throws Exception {
        // A search with no hits still succeeds, with an empty list.
        assertTrue(board.searchBoard(new BoradSerchParams("zzz")).data.isEmpty());
        // Each must fail: a splash URL serving a.txt, which does not parse, a missing version
        // file, the noid.json channel list, and deleting an id never stored.
        for (CommonResponse response : asList(main.getSplashAd(new RequestSplashADParam(WWW + "a.txt")),
                main.getVersionUpdate(new VersionUpdateParams(WWW + "none")),
                main.getChannelList(new ChannelListParams(null, WWW + "noid.json")), board.deleteBoard(new GovDetailParams("9")))) {
            assertFalse(response._success);
        }
        // With the server shut down the connection fails, yet the result must be a non-null bean
        // with _success false.
        server.shutdown();
        assertFalse(main.getSiteInfo(true)._success);
    }
}
