/*
 * Stand-in for the Octopus data-crawl SDK, which no registry serves. The real SDK opens the data
 * provider's own sign-in and crawls the user's data; this one does not rebuild that: every crawl
 * succeeds at once (code 0) with a fresh task id.
 */
package cn.fraudmetrix.octopus.aspirit.main;

import android.app.Activity;
import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam;
import java.util.UUID;

public class OctopusManager {
    public interface OctopusTaskCallBack {
        void onCallBack(int code, String taskId);
    }

    private static final OctopusManager INSTANCE = new OctopusManager();

    public static OctopusManager getInstance() {
        return INSTANCE;
    }

    public void getChannel(Activity activity, String channelCode, OctopusParam param, OctopusTaskCallBack callBack) {
        callBack.onCallBack(0, UUID.randomUUID().toString());
    }
}
