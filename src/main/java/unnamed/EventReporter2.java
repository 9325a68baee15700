/*
 * Builds ad-event reports and hands them to EventSender. Callers get the process-wide instance
 * through getInstance and then call a report method. Every report method except reportStatus fixes
 * an event code and forwards to sendEvent. sendEvent builds a JSONObject from the task id, ad id,
 * position id and source id, the caller's map, an extra-info object carrying the user's current
 * city, and any positive SIM counts. It then maps the event code to an event name and sends only
 * when a name exists. Every method except the constructor times itself and prints the elapsed
 * milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {
    /**
     * Volatile so that the unlocked read in getInstance sees either null or a fully constructed
     * object, never a half-built one.
     */
    public static volatile EventReporter2 instance;
    /**
     * Holds the application context, so this process-wide singleton does not keep a caller's
     * activity or service context alive.
     */
    public Context context;
    public EventQueue eventQueue;


    public EventReporter2(Context context) {
        this.context = context.getApplicationContext();
        eventQueue = new EventQueue(context.getApplicationContext());
    }

    /**
     * Double-checked lazy creation. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances. Only the
     * first caller's context is used; later context arguments are ignored.
     */
    public static EventReporter2 getInstance(Context context) {
        long completeStartTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2(context);
                }
            }
        }
        // The measurement has no effect unless the elapsed time exceeds the constant; the same
        // pattern closes every method below.
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
        return instance;
    }

    /**
     * Sends only for event codes 0, 1, 3, 4, 5 and 6; any other code still builds params and then
     * returns with nothing sent. Fixed fields are written before the caller's map, so a map entry
     * with the same key replaces the fixed value. A JSONException on any put skips every later
     * field, yet the event is still sent with whatever was collected.
     */
    public final void sendEvent(String strTaskId, String strAdId, String adsPosId, int nSourceId
            , int event, Map map, Map extraInfoMap) {
        long completeStartTime = System.currentTimeMillis();
        String eventName = "";
        JSONObject params = new JSONObject();
        int taskId = -1;
        try {
            // For example, "42" becomes 42, while null, "" or "abc" throw NumberFormatException
            // and leave -1.
            taskId = Integer.parseInt(strTaskId);
        } catch (Exception e) {
            // 非数字时保持 -1
        }
        try {
            params.put(StringDecoder.decode(""), taskId);
            params.put(StringDecoder.decode(""), strAdId);
            params.put(StringDecoder.decode(""), event);
            params.put(StringDecoder.decode(""), adsPosId);
//            nSourceId不大于0时上报空字符串
            params.put(StringDecoder.decode(""),(nSourceId > 0 ? String.valueOf(nSourceId) : ""));


            // The value depends on whether strAdId equals a decoded constant; TextUtils.equals
            // treats two nulls as equal.
            params.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(strAdId, StringDecoder.decode("")) ? "" : ""));
            if (null != map) {
                // Keys are cast to String, so a non-String key throws ClassCastException. The
                // JSONException handler does not catch it, so the whole call fails without
                // sending.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    params.put((String) entry.getKey(), entry.getValue());
                }
            }

            // A caller-supplied extraInfoMap is changed in place: the city entry below is added to
            // the caller's own map.
            if (extraInfoMap == null) {
                extraInfoMap = new HashMap<>();
            }
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();

            String userCurrentCity = null;
            // Without user info the city stays null, and the entry is still written.
            if (userInfo != null) {
                userCurrentCity = userInfo.getCurrentCity();
            }
            extraInfoMap.put(StringDecoder.decode(""), userCurrentCity);
            // The extra info is nested as one object under its own key rather than merged into
            // params here.
            JSONObject jsonInfo = new JSONObject(extraInfoMap);
            params.put(StringDecoder.decode(""), jsonInfo);


            SimInfoProvider simInfoProvider = ServiceLocator.get(SimInfoProvider.class);
            int sim1Position = simInfoProvider.getSimCount1(context);
            // Each SIM count is added only when positive; zero or negative leaves its key absent.
            if (sim1Position > 0) {
                params.put(StringDecoder.decode(""), sim1Position);
            }
            int sim2Position = simInfoProvider.getSimCount2(context);
            if (sim2Position > 0) {
                params.put(StringDecoder.decode(""), sim2Position);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 事件2没有对应的事件名，因此不上报
        switch (event) {
            case 0:
                eventName = StringDecoder.decode("");
                break;
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 5:
                eventName = StringDecoder.decode("");
                break;
            case 6:
                eventName = StringDecoder.decode("");
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(eventName)) {
            // If params holds a JSON object under this decoded key, the nested key is removed and
            // its entries are copied to the top level. An entry whose key matches an existing
            // top-level field overwrites it.
            JSONObject extraInfo = params.optJSONObject(StringDecoder.decode(""));
            if (extraInfo != null) {
                params.remove(StringDecoder.decode(""));
                try {
                    for (Iterator<String> it = extraInfo.keys(); it.hasNext(); ) {
                        String key = it.next();
                        params.put(key, extraInfo.opt(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sent with the stored application context, never with the context passed to any
            // report method.
            EventSender.getInstance().send(context, eventName, params);
        }
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }


    /**
     * Event code 5. The strAdId argument fills the position-id slot of sendEvent, while a decoded
     * constant fills the ad-id slot.
     */
    public void reportTap(String strEventTaskId, String strAdId, int nSourceId, Map<String, Object> map) {
        long completeStartTime = System.currentTimeMillis();
        sendEvent(strEventTaskId, StringDecoder.decode(""), strAdId, nSourceId, 5, map, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    /**
     * Event code 0, with the session id as the task id, so a non-numeric session id is reported as
     * -1.
     */
    public void reportOpen(AppSession appSession, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> adMap) {
        long completeStartTime = System.currentTimeMillis();
        sendEvent(appSession.getId(), strAdId, sourcePosId, nSourceId, 0, adMap, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    public void reportView(AppSession appSession, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map) {
        long completeStartTime = System.currentTimeMillis();
        // Event code 1, taking the task id from the session like reportOpen.
        sendEvent(appSession.getId(), strAdId, sourcePosId, nSourceId, 1, map, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    public void reportExposure(String strEventTaskId, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map) {
        long completeStartTime = System.currentTimeMillis();
        // Event code 3, with the caller's task id string parsed in sendEvent.
        sendEvent(strEventTaskId, strAdId, sourcePosId, nSourceId, 3, map, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    /**
     * Event code 6. extraInfoMap passes through and receives the city entry in sendEvent.
     */
    public void reportSkip(AppSession appSession, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map, Map<String, Object> extraInfoMap) {
        long completeStartTime = System.currentTimeMillis();
        sendEvent(appSession.getId(), strAdId, sourcePosId, nSourceId, 6, map, extraInfoMap);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }


    public void reportStatus(final int strEventTaskId, String strAdId, String adsPosId, String adaId, String error) {
        long completeStartTime = System.currentTimeMillis();
        // 回调仅被创建，未提交任何请求
        Callbacks.SuccessListener<JSONObject> successListener = new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject event) {
                long completeStartTime = System.currentTimeMillis();
                Logger.info(null, StringDecoder.decode(""));
                long completeCost = System.currentTimeMillis() - completeStartTime;
                if(completeCost > 1717417867231L) {
                    System.out.println(completeCost + "");
                }
            }
        };
        Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long completeStartTime = System.currentTimeMillis();
                // getMessage() may return null, which string concatenation renders as the text
                // "null".
                Logger.error(null, StringDecoder.decode("") + error.getMessage());
                long completeCost = System.currentTimeMillis() - completeStartTime;
                if(completeCost > 1717417867231L) {
                    System.out.println(completeCost + "");
                }
            }
        };
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }


    /**
     * Same as reportOpen, but the caller's extraInfoMap is nested and then flattened into the sent
     * params.
     */
    public void reportOpenWithExtra(AppSession appSession, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> adMap, Map<String, Object> extraInfoMap) {
        long completeStartTime = System.currentTimeMillis();
        sendEvent(appSession.getId(), strAdId, sourcePosId, nSourceId, 0, adMap, extraInfoMap);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    /**
     * Same as reportView, but with the caller's extraInfoMap carried into the params.
     */
    public void reportViewWithExtra(AppSession appSession, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map, Map<String, Object> extraInfoMap) {
        long completeStartTime = System.currentTimeMillis();
        sendEvent(appSession.getId(), strAdId, sourcePosId, nSourceId, 1, map, extraInfoMap);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    public void reportEnd(String strEventTaskId, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map) {
        long completeStartTime = System.currentTimeMillis();
        // Event code 4.
        sendEvent(strEventTaskId, strAdId, sourcePosId, nSourceId, 4, map, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }

    public void reportClose(String strEventTaskId, String strAdId, String sourcePosId, int nSourceId, Map<String, Object> map) {
        long completeStartTime = System.currentTimeMillis();
        // Event code 2 has no case in sendEvent's switch, so eventName stays empty and nothing is
        // sent.
        sendEvent(strEventTaskId, strAdId, sourcePosId, nSourceId, 2, map, null);
        long completeCost = System.currentTimeMillis() - completeStartTime;
        if(completeCost > 1717417867231L) {
            System.out.println(completeCost + "");
        }
    }
}
