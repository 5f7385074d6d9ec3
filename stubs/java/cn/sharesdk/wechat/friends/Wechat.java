// Stand-in for ShareSDK (cn.sharesdk), written for this project: the service is not rebuilt; sign-in completes for one local identity and a share reports completion.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
