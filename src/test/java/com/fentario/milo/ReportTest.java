/*
 * Checks that ad reports reach the recording backend and the TE log: load, load error, show and
 * click from AdCommonUtils and ToponActionUtil. It also checks that impression revenue from
 * ILRDUtil reaches the TJ and Firebase logs. Tests start the app, make report calls and, where
 * uploads are asynchronous, call settle() before reading backend.events, backend.records or
 * logs(name). Backend records hold em, apd and adid after the backend decrypts them, so the
 * asserted values are the plaintext passed to the upload calls.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.fentario.milo.ad.AdCommonUtils;
import com.fentario.milo.ad.ILRDUtil;
import com.fentario.milo.ad.topon.ToponActionUtil;
import com.fentario.milo.util.AdCacheUtil;

import java.util.Map;

import adfill.AdFill;

import org.junit.Test;

//Ad events and impression revenue reach TE, TJ, Firebase and the backend
public class ReportTest extends AppTestBase {

    /**
     * Returns the first backend record whose type field matches, for example exp after a show and
     * click after a click. When none matches it fails the test and lists every record, so a
     * missing upload is reported instead of causing a null dereference further on.
     */
    private Map<String, String> record(String type) {
        for (Map<String, String> record : backend.records) {
            if (type.equals(record.get("type"))) {
                return record;
            }
        }
        throw new AssertionError("no " + type + " record in " + backend.records);
    }

    /**
     * Finds the first reqad event by its param field. In these tests param 1 follows a load call
     * and param 0 follows a load failure, as the assertions pair them.
     */
    private Map<String, String> event(String param) {
        for (Map<String, String> event : backend.events) {
            if (param.equals(event.get("param"))) {
                return event;
            }
        }
        throw new AssertionError("no reqad event with param " + param + " in " + backend.events);
    }

    @Test
    public void adCommonEventsReachTheBackendAndTe() throws Exception {
        startApp();
        // The event list is emptied after start-up so that event() can only match entries sent by
        // the calls below.
        backend.events.clear();
        AdCommonUtils.uploadAdLoad("rv", "0.004", "AppLovin");
        AdCommonUtils.uploadLoadError("inter", 204, "no fill", "bigo");
        AdCommonUtils.uploadAdShow("feed", "0.002", "AdMob", "", "scene1", "unit1", "ad1");
        AdCommonUtils.uploadAdClick("feed", "0.002", "AdMob", "scene1", "unit1", "ad1");
        settle();

        // The expected string ends in two spaces because a successful load sends errorcode and
        // errorinfo as empty strings. String.join would write a null as the text null, so this
        // also checks that both fields are present and empty.
        assertEquals("reqad rv AppLovin  ", String.join(" ", event("1").get("type"), event("1").get("detailtype"),
                event("1").get("networkname"), event("1").get("errorcode"), event("1").get("errorinfo")));
        assertEquals("inter bigo 204 no fill", String.join(" ", event("0").get("detailtype"),
                event("0").get("networkname"), event("0").get("errorcode"), event("0").get("errorinfo")));
        Map<String, String> show = record("exp");
        // The show record carries the arguments given to uploadAdShow: ad type feed, network
        // AdMob, revenue 0.002, unit1 as apd, ad1 as adid and scene1, plus a downLoad flag of y.
        assertEquals("feed AdMob 0.002 unit1 ad1 scene1 y", String.join(" ", show.get("adType"), show.get("adPlatform"),
                show.get("em"), show.get("apd"), show.get("adid"), show.get("sceneid"), show.get("downLoad")));
        assertEquals("0.002 unit1", record("click").get("em") + " " + record("click").get("apd"));

        String te = logs("TE").toString();
        // The TE event name carries the ad type for loads (ad_load_rv, ad_load_inter), while a
        // feed click is tracked as ad_click_native and a show as ta_app_adrevenue. adformat is 2
        // for rv, 1 for inter and 3 for feed, and the failed inter load has no revenue field.
        assertTrue(te, te.contains("track ad_load_rv {\"revenue\":\"0.004\",\"networkname\":\"AppLovin\",\"adformat\":2"));
        assertTrue(te, te.contains("track ad_load_inter {\"networkname\":\"bigo\",\"adformat\":1"));
        assertTrue(te, te.contains("track ta_app_adrevenue {\"revenue\":\"0.002\",\"networkname\":\"AdMob\",\"adformat\":3,\"adunitid\":\"unit1\""));
        assertTrue(te, te.contains("track ad_click_native {\"revenue\":\"0.002\",\"networkname\":\"AdMob\",\"adformat\":3"));
        // A flush naming ad_click_native must be logged, so the click is expected to trigger a TE
        // flush.
        assertTrue(te, te.contains("flush YOUR_TE_APP_ID: ad_click_native"));
    }

    @Test
    public void adRecordAnswerSendsTjEventAndBigoInterShowClosesItsScene() throws Exception {
        startApp();
        AdCommonUtils.uploadAdShow("rv", "0.006", "AppLovin", "video", "scene1", "unit1", "");
        settle();
        // A single 0.006 show does not cross the backend's revenue threshold, so the backend
        // answers upevent 0 and TJ gets no event.
        assertFalse(logs("TJ").toString().contains("event ad_revenue_0_01"));
        AdCommonUtils.uploadAdShow("inter", "0.006", "bigo", "", "scene7", AdConstant.BIGO_INTER, "");
        AdCommonUtils.uploadAdShow("inter", "0.001", "max", "", "scene8", "unit2", "");
        settle();
        // The later shows raise the user's summed exp revenue to 0.012 and then 0.013. The backend
        // answers the threshold crossing with upevent 1 and an event name, and the app forwards
        // that name to TJ.
        assertTrue(logs("TJ").contains("event ad_revenue_0_01"));
        String jsb = logs("jsb").toString();
        // Only the show made with the Bigo interstitial unit sends the game a close carrying its
        // scene. The quotes are escaped because the JSON sits inside the jsb log entry, and the
        // max interstitial's scene8 must not appear at all.
        assertTrue(jsb, jsb.contains("\\\"type\\\":\\\"scene7\\\""));
        assertFalse(jsb, jsb.contains("scene8"));
    }

    @Test
    public void toponEventsReachTheBackendAndTe() throws Exception {
        startApp();
        backend.events.clear();
        // Placement p1 is filled at eCPM 12.5 from network id 59, which ILRDUtil maps to Bigo.
        fill("p1", "12.5,59");
        ATAdInfo info = new ATAdInfo(AdFill.of("p1"), "p1", "RewardedVideo");
        ToponActionUtil.uploadAdLoad("rv");
        ToponActionUtil.uploadAdLoadFailed("inter", "204", "no fill");
        ToponActionUtil.uploadAdShow("rv", info, "转盘抽奖");
        ToponActionUtil.uploadAdClick("feed", info, "feed1");
        settle();

        assertEquals("rv", event("1").get("detailtype"));
        assertEquals("inter 204 no fill", String.join(" ", event("0").get("detailtype"), event("0").get("errorcode"),
                event("0").get("errorinfo")));
        Map<String, String> show = record("exp");
        // Worked values: the revenue is 12.5 / 1000 = 0.0125, the platform is Bigo for id 59, and
        // adid joins the placement and network id as p1_59.
        assertEquals("rv Bigo 0.0125 p1 p1_59 转盘抽奖", String.join(" ", show.get("adType"), show.get("adPlatform"),
                show.get("em"), show.get("apd"), show.get("adid"), show.get("sceneid")));
        // The click is reported as feed with scene feed1 even though info was built for
        // RewardedVideo, so the ad type comes from the first argument.
        assertEquals("feed feed1", record("click").get("adType") + " " + record("click").get("sceneid"));

        String te = logs("TE").toString();
        // Unlike the AdCommonUtils load reports, the TopOn load events carry only adformat, with
        // no revenue or network name.
        assertTrue(te, te.contains("track ad_load_rv {\"adformat\":2"));
        assertTrue(te, te.contains("track ad_load_inter {\"adformat\":1"));
        assertTrue(te, te.contains("track ta_app_adrevenue {\"revenue\":\"0.0125\",\"networkname\":\"Bigo\",\"adformat\":2,\"adposition\":6,\"adunitid\":\"p1\""));
        // The click is tracked with adformat 3 (feed) and with the revenue and network taken from
        // the ATAdInfo.
        assertTrue(te, te.contains("track ad_click_native {\"revenue\":\"0.0125\",\"networkname\":\"Bigo\",\"adformat\":3"));
        assertEquals(0, openCalls.get());
    }

    @Test
    public void adRecordAnswerThatIsNotJsonIsDroppedWithoutACrash() throws Exception {
        // The fills are set before startApp and cacheAd so the loads made then find ads for showRv
        // to play.
        fill("dacd7b6d6f046dd9", "7.0,Vungle");
        fill("p1", "12.5,59");
        startApp();
        AdCacheUtil.cacheAd(activity);
        settle();
        // From here the backend's answer body is HTML instead of JSON. The three shows below must
        // still close with success, and no callback may throw (thrownCallbacks stays 0).
        serveBody("<html>error</html>");
        AdCacheUtil.showRv(activity, "video", "scene1");
        AdCommonUtils.uploadAdShow("inter", "0.006", "bigo", "", "scene7", AdConstant.BIGO_INTER, "");
        ToponActionUtil.uploadAdShow("rv", new ATAdInfo(AdFill.of("p1"), "p1", "RewardedVideo"), "scene1");
        settle();
        assertEquals(0, thrownCallbacks.get());
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'video'}\")"));
        // The close for type video comes from showRv, and the one for scene7 comes from the Bigo
        // interstitial show.
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'scene7'}\")"));
    }

    @Test
    public void impressionRevenueGoesToTjAndFirebase() throws Exception {
        startApp();
        fill("unit1", "12.5,Mintegral");
        fill("p1", "8.0,59");
        // No settle() follows, because the TJ and Firebase entries are expected to be written
        // during the upload calls themselves.
        ILRDUtil.uploadAppLovin(new MaxAd("unit1", MaxAdFormat.REWARDED, AdFill.of("unit1")));
        ILRDUtil.uploadTopon(new ATAdInfo(AdFill.of("p1"), "p1", "RewardedVideo"));
        ILRDUtil.uploadAd("kwai", "kwai", "RewardedVideo", "8003051001", 0.006, "USD");

        String tj = logs("TJ").toString();
        // The MAX fill of 12.5 on Mintegral becomes revenue 0.0125 in USD for country us, under
        // the AppLovin unit id.
        assertTrue(tj, tj.contains("adImpression applovin {\"revenue\":0.0125,\"ad_revenue_currency\":\"USD\",\"country\":\"us\",\"network_name\":\"Mintegral\",\"ad_unit_id\":\"unit1\""));
        assertTrue(tj, tj.contains("adImpression topon {\"network_firm_id\":59"));
        assertTrue(tj, tj.contains("adImpression kwai {\"ad_platform\":\"kwai\",\"ad_source\":\"kwai\",\"ad_format\":\"RewardedVideo\",\"ad_unit_name\":\"8003051001\",\"value\":0.006,\"currency\":\"USD\"}"));
        String firebase = logs("Firebase").toString();
        assertTrue(firebase, firebase.contains("ad_platform=appLovin"));
        assertTrue(firebase, firebase.contains("ad_source=Mintegral"));
        assertTrue(firebase, firebase.contains("value=0.0125"));
        assertTrue(firebase, firebase.contains("ad_source=Bigo"));
        // The TopOn fill of 8.0 from network 59 gives value 8.0 / 1000 = 0.008 with source Bigo.
        assertTrue(firebase, firebase.contains("value=0.008"));
        assertTrue(firebase, firebase.contains("ad_platform=kwai"));
        assertEquals("Bigo", ILRDUtil.getTopOnAdSource(59));
        // An id with no mapping, such as 18, gives an empty source name rather than null.
        assertEquals("", ILRDUtil.getTopOnAdSource(18));
    }
}
