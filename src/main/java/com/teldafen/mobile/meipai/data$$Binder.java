/*
 * Exposes six data methods to JavaScript under the module name data, routing each call name to a
 * handler object. inject resets the state and records the supported names, which contains checks.
 * invoke creates each handler on first use, caches it by class name and passes the callback on, so
 * results reach the page through the callback rather than the return value. release lets cached
 * handlers that implement JsLifecycleProvider free their resources.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;

import com.teldafen.mobile.meipai.js.MeipaiBasicInfo;
import com.teldafen.mobile.meipai.js.MeipaiFansRank;
import com.teldafen.mobile.meipai.js.MpToken;
import com.teldafen.mobile.meipai.js.MpUid;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class data$$Binder implements JsBinder {
    /**
     * Handler cache keyed by fully qualified class name; a single handler can serve several method
     * names.
     */
    private Map<String, Object> objects;

    /**
     * Method names this binder answers. contains reads this list, so it reports false for every
     * name until inject has run.
     */
    private List<String> methods;

    /**
     * Must run before invoke, which reads objects without a null check. Clearing the cache drops
     * handlers without calling their release, so the next invoke builds new ones.
     */
    @Override
    public void inject() {
        if (this.objects == null) {
            this.objects = new HashMap<String, Object>();
        }
        this.objects.clear();
        if (this.methods == null) {
            this.methods = new ArrayList<String>();
        }
        this.methods.clear();
        this.methods.add("getUserInfo");
        this.methods.add("appVersion");
        this.methods.add("getAnchorId");
        this.methods.add("getLiveId");
        this.methods.add("getThirdToken");
        this.methods.add("getThirdUid");
    }

    /**
     * Returns null both for a null method and for a handled call; only an unknown name yields the
     * error string. For example, appVersion, getAnchorId and getLiveId all use the MeipaiFansRank
     * key, so after appVersion has run, a getLiveId call reuses that same instance.
     */
    @Override
    public String invoke(String method, String arguments, IApiModule.IJSCallback ijsCallback, JsApiParam jsApiParam) {
        if (method==null) {
            return null;
        }
        Context context = null;
        if ("getUserInfo".equals(method)) {
            if (this.objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new com.teldafen.mobile.meipai.js.MeipaiBasicInfo());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MeipaiBasicInfo) this.objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getUserInfo(ijsCallback);
        } else if ("appVersion".equals(method)) {
            if (this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MeipaiFansRank) this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAppVersion(arguments, ijsCallback);
        } else if ("getAnchorId".equals(method)) {
            if (this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MeipaiFansRank) this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAnchorId(arguments, ijsCallback);
        } else if ("getLiveId".equals(method)) {
            if (this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MeipaiFansRank) this.objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getLiveId(arguments, ijsCallback);
        } else if ("getThirdToken".equals(method)) {
            // getThirdToken and getThirdUid pass only the callback to the handler's invoke; as
            // with getUserInfo, the arguments string is not forwarded.
            if (this.objects.get("com.teldafen.mobile.meipai.js.MpToken") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MpToken", new com.teldafen.mobile.meipai.js.MpToken());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MpToken) this.objects.get("com.teldafen.mobile.meipai.js.MpToken")).invoke(ijsCallback);
        } else if ("getThirdUid".equals(method)) {
            if (this.objects.get("com.teldafen.mobile.meipai.js.MpUid") == null) {
                this.objects.put("com.teldafen.mobile.meipai.js.MpUid", new com.teldafen.mobile.meipai.js.MpUid());
            }
            if (jsApiParam != null) {
                if (jsApiParam.getContextHolder() != null) {
                    context = (Context) jsApiParam.getContextHolder().get();
                }
            }
            ((MpUid) this.objects.get("com.teldafen.mobile.meipai.js.MpUid")).invoke(ijsCallback);
        } else {
            // Reached for any name outside the six; after inject, contains also returns false for
            // such a name.
            return "error:not match the method";
        }
        return null;
    }

    /**
     * Releases only handlers that implement JsLifecycleProvider. The map itself is left intact, so
     * released handlers stay cached until inject clears them.
     */
    @Override
    public void release() {
        if (this.objects != null) {
            Collection<Object> collection = this.objects.values();
            if (collection != null) {
                for (Object o : collection) {
                    if (o != null && o instanceof JsLifecycleProvider) {
                        ((JsLifecycleProvider)o).release();
                    }
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against the names recorded by inject.
     */
    @Override
    public boolean contains(String s) {
        if (this.methods != null) {
            return this.methods.contains(s);
        }
        return false;
    }

    public String getModuleName() {
       return "data";
   }
}
