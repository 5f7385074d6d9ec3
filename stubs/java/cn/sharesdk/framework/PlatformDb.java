// Stand-in for ShareSDK (cn.sharesdk), written for this project: the service is not rebuilt; sign-in completes for one local identity and a share reports completion.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String name;
    boolean authorized;

    PlatformDb(String name) {
        this.name = name;
    }

    public String getUserId() {
        return "local_" + name.toLowerCase();
    }

    public String getUserName() {
        return name + "用户";
    }

    public String getUserIcon() {
        return "";
    }

    public String exportData() {
        return "{\"userID\":\"" + getUserId() + "\",\"nickname\":\"" + getUserName() + "\",\"icon\":\"" + getUserIcon() + "\"}";
    }
}
