/*
 * Gathers app-level calls: splash ad, version check, client template config, channel lists, site
 * info, file downloads, open-app reporting, subscription and points queries. Most methods pass a
 * relative service path to HttpRequest and return the typed response. Splash and version checks
 * instead fetch a raw string from a URL carried by the params and hand it to JsonParser. Channel
 * and site lookups can read a fixed JSON document in place of the service; in that case the code
 * sets the success flag itself, from whether an id came back. downloadFiles runs downloadFile once
 * per URL and stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.progress.ProgressHelper.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.net.request.HttpRequest;
import com.solmelio.gansu.common.net.request.RequestBase;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.helper.DaoHelper;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.JsonParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, RequestBase requestBase) {
        super(context, requestBase);
    }

    /**
     * get SplashAD
     * @param param
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
      // The URL comes from the params, not a fixed path. The body is read as a string and parsed
      // by JsonParser.parseSplashAd instead of being mapped through a response class.
      return   JsonParser.parseSplashAd(new HttpRequest(param.getJsonUrl(),context).requestString("", RequestMethod.GET));
    }


    /**
     * 检测更新接口
     */
    public VersionUpdateResult getVersionUpdate(VersionUpdateParams params) {
        // Follows the same string-then-JsonParser pattern as getSplashAd, with the URL taken from
        // the params.
        return JsonParser.parseVersionUpdate(new HttpRequest(params.getJsonUrl(),context).requestString("", RequestMethod.GET));
    }

    public AppConfigBean getAppConfig() {
        // Takes no caller input; it posts the map of a fresh CommonParams.
        return new HttpRequest("configapi/api/config/appTpl/getClienttplData", context).request(
                AppConfigBean.class,
                RequestMethod.POST,
                new CommonParams().getMap()
        );
    }


    public ChannelListResult getChannelList(ChannelListParams params) {
        // TextUtils.isEmpty treats null as empty. Without a jsonPath the service is queried by
        // POST with the params map; otherwise the JSON document at jsonPath is fetched by GET with
        // no parameters.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return new HttpRequest("configapi/api/config/channel/getChannelList",context).request(
                    ChannelListResult.class,
                    RequestMethod.POST,
                    params.getMap()
            );
        } else {
            ChannelListResult channelListResult = new HttpRequest(params.getJsonPath(),context).request(
                    ChannelListResult.class,
                    RequestMethod.GET,
                    null
            );
            // Success depends only on the document having a non-empty id. A document whose id is
            // missing or blank is marked unsuccessful.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));

            return channelListResult;

        }
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams channelInfoParams){
        return new HttpRequest("configapi/api/config/channel/getChannelById",context).request(
                ChannelInfoResponse.class,
                RequestMethod.POST,
                channelInfoParams.getMap()
        );
    }

    /**
     * Takes the same jsonPath choice as getChannelList, but the service branch calls the
     * child-list endpoint.
     */
    public ChannelListResult getChildChannelList(ChannelListParams params){
        if(TextUtils.isEmpty(params.getJsonPath())){
            ChannelListResult channelListResult =  new HttpRequest("configapi/api/config/channel/getChildChannelListByCode",context).request(
                    ChannelListResult.class,
                    RequestMethod.POST,
                    params.getMap()
            );
            // The service returns entries under children. They are moved to list so callers read
            // the result as they read getChannelList, and children is cleared so the entries
            // appear once. When children is null, the result is returned as received.
            if(channelListResult.getChildren()!=null) {
                channelListResult.setList(channelListResult.getChildren());
                channelListResult.setChildren(null);
            }
            return channelListResult;
        } else {
            ChannelListResult channelListResult = new HttpRequest(params.getJsonPath(),context).request(
                    ChannelListResult.class,
                    RequestMethod.GET,
                    null
            );
            // The same id rule as getChannelList decides success for the document branch.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;

        }
    }

    /**
     * When isZp is true, DaoHelper.prepareSiteRequest runs before the fixed site document is
     * fetched by GET with no parameters, and success is set from the id. Otherwise the service is
     * queried by GET with a fresh CommonParams map.
     */
    public RequestSiteInfoResult getSiteInfo(boolean isZp) {
        if (isZp) {
            DaoHelper.prepareSiteRequest();
            RequestSiteInfoResult requestSiteInfoResult = new HttpRequest("https://portal.example/json/config/site.sitejson", context).request(
                    RequestSiteInfoResult.class,
                    RequestMethod.GET,
                    null
            );
            requestSiteInfoResult._success = !TextUtils.isEmpty(requestSiteInfoResult.getId());

            return requestSiteInfoResult;
        }else{
            return new HttpRequest("configapi/api/config/site/getSiteInfo", context).request(
                    RequestSiteInfoResult.class,
                    RequestMethod.GET,
                    new CommonParams().getMap()
            );
        }

    }

    /**
     * Null path or URL gives false, and any exception is logged and gives false. An existing file
     * counts as done without a request.
     */
    public boolean downloadFile(String filePath, String fileUrl,ProgressListener listener) {
        try {
            if (filePath == null||fileUrl==null) {
                return false;
            }
            File file = new File(filePath);
            if (file.exists()) {
                if(listener!=null){
                    // Reports 100 of 100 with the done flag, so a listener sees completion even
                    // when nothing is downloaded.
                    listener.onProgress(100L,100L,true);
                }
                return true;
            }

            // Only one trailing slash is removed, e.g. "a/b/" becomes "a/b".
            if (fileUrl.endsWith("/")) {
                fileUrl =fileUrl.substring(0,fileUrl.length()-1);
            }

            HttpRequest request = new HttpRequest(fileUrl, context);
            // The target file and the listener reach execute as named params "file" and "callback"
            // under the DOWNLOAD method.
            RequestParam fileBody = request.createParam("file", file);

            RequestParam callbackBody = request.createParam("callback",listener);

            int responseCode = request.execute("", RequestMethod.DOWNLOAD, fileBody, callbackBody);
            // Only a code of 0 from execute counts as success.
            return responseCode == 0;
        } catch (Exception e) {
            LogUtil.log("MainDao "+e.getMessage());
            return false;
        }
    }

    /**
     * 批量下载资源
     */
    public boolean downloadFiles(String localPath, List<String> fileUrls,ProgressListener listener) {
        // A null or empty list returns false. The same listener is shared by every download.
        boolean downloadResult = false;
        if (fileUrls == null || fileUrls.isEmpty()) {
            return downloadResult;
        }

        for (String fileUrl : fileUrls) {
            // The local name is the URL's last segment, slash included. Searching from length-2
            // skips a trailing slash: "a/b/c.png" gives "/c.png", and "a/b/" gives "/b/".
            // localPath is joined as is, with no separator added.
            downloadResult = downloadFile(localPath + fileUrl.substring(fileUrl.lastIndexOf("/", fileUrl.length() - 2)), fileUrl,listener);
            if (!downloadResult) {
                // Remaining URLs are not tried after a failure.
                return downloadResult;
            }
        }
        return downloadResult;
    }

    // report an app open
    public CommonResponse reportOpenApp(OpenAppParams params){
        // The open-app event is sent by GET with the caller's params.
        return  new HttpRequest( "operationapi/api/operation/statistics/openApp",context).request(
                CommonResponse.class,RequestMethod.GET,params.getMap()
        );
    }

    public CommonResponse subscribe(CommonParams params){
        return  new HttpRequest( "memberapi/api/member/subscribe",context).request(
                CommonResponse.class,RequestMethod.POST,params.getMap()
        );
    }

    //积分明细
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams integralDetailParams){
        // The three points calls (detail, personal total, rules) all POST their params map to the
        // points service.
        return new HttpRequest("integralapi/api/integral/detail/list",context).request(
                IntegralDetailBaseResponse.class,
                RequestMethod.POST,
                integralDetailParams.getMap()
        );
    }

    //个人积分
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams personalIntegralParams){
        return new HttpRequest("integralapi/api/integral/user/query",context).request(
                PersonalIntegralResponse.class,
                RequestMethod.POST,
                personalIntegralParams.getMap()
        );
    }

    // 获取积分规则
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params){
        return new HttpRequest("integralapi/api/integral/rule/display",context).request(
                IntegralRuleResponse.class,
                RequestMethod.POST,
                params.getMap()
        );
    }

}
