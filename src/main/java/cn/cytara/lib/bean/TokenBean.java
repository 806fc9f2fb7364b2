/*
 * Wraps one token string, exposed read-only through its getter.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 上传到七牛云的token
 */

public class TokenBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
