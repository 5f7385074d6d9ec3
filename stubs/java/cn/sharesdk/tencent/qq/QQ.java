// Stand-in for ShareSDK (cn.sharesdk), written for this project: the service is not rebuilt; sign-in completes for one local identity and a share reports completion.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
