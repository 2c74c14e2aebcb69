// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt).
package cn.m4399.operate.core;

public class ApiUrls {

    /** Set by OperateCenter.init from the meta-data m4399_collect_url. */
    public static String COLLECT_URL;
}
