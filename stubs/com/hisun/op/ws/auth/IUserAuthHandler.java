package com.hisun.op.ws.auth;

import java.util.Map;

/**
 * Stand-in for the sign-in service's Hessian interface (com.hisun.op.ws.auth). ApiClient calls it
 * through HessianProxyFactory: the method name and its parameters go out, a JSON string comes back.
 */
public interface IUserAuthHandler {

    String execute(String methodName, Map params);
}
