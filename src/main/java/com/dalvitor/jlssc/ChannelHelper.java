/*
 * Maps a channel id string from the login SDK to the channel name shared with the center server.
 * AppActivity stores the result in JniHelper.channel. After the server accepts the login that
 * value is copied into ChannelId, and SDK_yijie puts it at the end of each payment's extra
 * parameter.
 */
package com.dalvitor.jlssc;

public class ChannelHelper {
    /**
     * Holds the result of the most recent call, because every call overwrites it before returning.
     */
    public static String channelName = "";

    /**
     * Compares the argument with each literal using String.equals, so matching is exact and
     * case-sensitive, and a null id matches nothing because the literal is the receiver. The first
     * equal branch sets channelName; an id that matches none gets "".
     */
    public static String ChannelName(String channelId) {
        if ("{F52F35C5-A04A1876}".equals(channelId)) {//UC
            channelName = "UC";
        } else if ("{FB589C6D-EBE9A197}".equals(channelId)) {//当乐
            channelName = "dangle";
        } else if ("{D6A68065-78B689C4}".equals(channelId)) {//QQ
            channelName = "QQ";
        } else if ("{5FE465A0-70528702}".equals(channelId)) {//爱游戏
            channelName = "aiyouxi";
        } else if ("{B4447B49-BC295EFE}".equals(channelId)) {//豌豆荚
            channelName = "wandoujia";
        } else if ("{E7FDED80-15C8FD56}".equals(channelId)) {//360
            channelName = "360";
        } else if ("{0993AC81-D95D4E48}".equals(channelId)) {//金立
            channelName = "jinli";
        } else if ("{C826E32D-4F9C1C68}".equals(channelId)) {//华为
            channelName = "huawei";
        } else if ("{DD72FEA8-BCEE13F4}".equals(channelId)) {//小米
            channelName = "xiaomi";
        } else if ("{A2D2F4AE-D400E281}".equals(channelId)) {//安智
            channelName = "anzhi";
        } else if ("{4CB4C42B-71641CB3}".equals(channelId)) {//4399
            channelName = "4399";
        } else if ("{164B940D-82A0EC42}".equals(channelId)) {//OPPO
            channelName = "oppo";
        } else if ("{81AB24E2-162D54BC}".equals(channelId)) {//联想
            channelName = "lenovoopenid";
        } else if ("{8DD43FEC-E77A64DE}".equals(channelId)) {//魅族
            channelName = "meizu";
        } else if ("{4F881D64-67D18EC7}".equals(channelId)) {//优酷
            channelName = "youku";
        } else if ("{A15DC579-667D6DA6}".equals(channelId)) {//百度
            channelName = "baidumobilegame";
        } else if ("{ACAA9433-B9649EA6}".equals(channelId)) {//应用汇
            channelName = "yingyonghui";
        } else if ("{5F9E9900-D9CCC2D0}".equals(channelId)) {//酷派
            channelName = "kupai";
        } else if ("{57ADC33A-8E62A919}".equals(channelId)) {//PPS
            channelName = "PPS";
        } else if ("{FA06CBE5-17C89009}".equals(channelId)) {//泡椒网
            channelName = "paojiaowang";
        } else if ("{5EFCB428-547E62B1}".equals(channelId)) {//VIVO
            channelName = "VIVO";
        } else if ("{055EFE11-D0876B48}".equals(channelId)) {//乐视
            channelName = "leshi";
        } else if ("{60AA725A-32D4C67B}".equals(channelId)) {//酷狗
            channelName = "kugou";
        } else if ("{BA206D44-5AA44821}".equals(channelId)) {//zhy
            channelName = "zhy";
        } else if ("{2BE115F0-3999EFA6}".equals(channelId)) {//乐玩
            channelName = "lewan";
        } else if ("{6D00ED5B-6E998C7D}".equals(channelId)) {//PPTV
            channelName = "pptv";
        } else if ("{3CBECEB4-C84C816E}".equals(channelId)) {//搜狗
            channelName = "sougou";
        } else if ("{8DC30018-87058B7A}".equals(channelId)) {//乐视手游
            channelName = "leshishouyou";
        } else if ("{84C1B0C4-356B6863}".equals(channelId)) {//拇指玩
            channelName = "muzhiwan";
        } else if ("{90636300-3FC9CACC}".equals(channelId)) {//虫虫
            channelName = "chongchong";
        } else if ("{FC9729AE-50FCAD69}".equals(channelId)) {//木蚂蚁
            channelName = "mumayi";
        } else if ("{11AEE396-DB063871}".equals(channelId)) {//靠谱
            channelName = "kaopu";
        } else if ("{8300D7FD-B402F76E}".equals(channelId)) {//7881
            channelName = "lb7881";
        } else if ("{F7373E8E-BC2700D7}".equals(channelId)) {//联通
            channelName = "liantong";
        } else if ("{CE1EC100-25C4FE44}".equals(channelId)) {//移动
            channelName = "yidong";
        } else if ("{B531C2AA-5C613A8C}".equals(channelId)) {//安峰网
            channelName = "anfengwang";
        } else if ("{8F3AAA41-5105B8F1}".equals(channelId)) {//蜗牛移动
            channelName = "woniuyidong";
        } else if ("{65C90E90-AECD89B2}".equals(channelId)) {//偶玩
            channelName = "ouwan";
        } else if ("{1536DEC0-CC92A1A4}".equals(channelId)) {//美图
            channelName = "meitu";
        } else if ("{}".equals(channelId)) {
            channelName = "";
        }
        else if("{4ff036a1-3254eafe}".equals(channelId))
        channelName = "yijietest";
        else
        channelName = "";
        return channelName;
    }
}
