/*
 * Base for parsed responses, holding a status code and message that copyFrom takes from a
 * JsonResult. A response counts as successful when status is 1. That is also the starting value,
 * so an object never copied from a result reports success.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;

import java.io.Serializable;

/**
 * Response基类
 *
 */
public abstract class BaseResponse implements Serializable {
    protected int status = 1;
    protected String message = "";

    /**
     * 从一个ServiceResult结果对象得到此Response对象中的公有字段status，message
     */
    public final void copyFrom(final JsonResult result) {
        this.message = result.getMessage();
        this.status = result.getStatus();
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    /**
     * getMessage and setMessage are left overridable so a subclass can point them at its own text.
     */
    public String getMessage() {
        return this.message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public final boolean isSuccess() {
        return this.status == 1;
    }
}
