/*
 * Holds only the id from the response; getId returns null when the response carried none.
 */
package com.telderex.phonelive.bean;

/**
 * <p>
 * Des:发表评论的结果（新评论id）
 * </>
 */

public class ToPingLunBean {

    private String id;

    public String getId() {
        return id;
    }
}
