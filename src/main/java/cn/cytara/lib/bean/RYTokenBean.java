/*
 * Holds a single token string with a getter; it has no error or msg fields.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 融云token
 */

public class RYTokenBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
