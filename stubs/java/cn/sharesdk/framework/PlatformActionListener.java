// Stand-in for ShareSDK (cn.sharesdk), written for this project: the service is not rebuilt; sign-in completes for one local identity and a share reports completion.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
