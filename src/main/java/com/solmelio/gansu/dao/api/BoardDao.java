/*
 * Wraps the message-board endpoints of a remote service. Each method builds a new HttpRequest on
 * an absolute address with the inherited context and returns the typed response that request gives
 * back. Parameter objects supply their fields through getMap, and the HTTP method is fixed per
 * endpoint. Image upload alone sends POSTFILE with a separate file part. No state is kept between
 * calls apart from what the constructor passes to BaseDao.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.request.HttpRequest;
import com.solmelio.gansu.common.net.request.RequestBase;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Each method returns the response object directly, so the caller waits on its own thread until
 * the request finishes.
 */
public class BoardDao extends BaseDao {

    /**
     * Both arguments go straight to BaseDao, which provides the context field every request below
     * is built with.
     */
    public BoardDao(Context context, RequestBase requestBase) {
        super(context, requestBase);
    }

    /**
     * The file travels as its own RequestParam named "file". The other fields from params.getMap
     * go alongside it, and POSTFILE selects the file-sending mode.
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/app/image/upload", context);
        RequestParam fileBody = request.createParam("file", params.getFile());
        return request.request(BoradUpLoadResponse.class, RequestMethod.POSTFILE, params.getMap(), fileBody);
    }

    /**
     * Reads one entry's content by GET, with the identifying fields taken from the params map.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams govDetailParams) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", context).request(GovDetailResponse.class, RequestMethod.GET, govDetailParams.getMap());
    }

    /**
     * The domain list is fetched by POST, while the other lookups sharing CommonParams (leaders,
     * statistics, departments, types) use GET.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", context).request(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", context).request(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", context).request(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());

    }

    public BoradDeptResponse getBoardDepts(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", context).request(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypes(CommonParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", context).request(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }

    /**
     * editBoard and addBoard take the same BoradEditParams and differ only in endpoint. Both
     * return a plain CommonResponse rather than a typed body.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        return new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", context).request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * Listing is a GET, whereas searchBoard sends its criteria by POST.
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", context).request(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", context).request(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params){
        return new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", context).request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * Takes the same params type as getBoardDetail, so one GovDetailParams carrying an id serves
     * both reading and deleting.
     */
    public CommonResponse deleteBoard(GovDetailParams params){
        // The id is the path's last segment, and the full params map is posted as well.
        return new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad/"+params.getId(), context).request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }
}
