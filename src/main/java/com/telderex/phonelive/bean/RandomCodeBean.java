package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:获取短信验证码的结果（没有字段被读取）
 * </>
 */

public class RandomCodeBean {
}
