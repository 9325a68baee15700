/*
 * Builds Volley requests that send a protobuf message as the body and decode the reply into the
 * type of a caller-supplied prototype message. Callers start with create, which makes a Builder
 * holding the response prototype, then add the request message, optionally enableRawBytes, and a
 * URL before buildRequest copies those settings into a ProtoRequest. createRequest wraps them in a
 * ProtoVolleyRequest whose listeners route back through deliverSuccess and deliverError, which log
 * and then forward to the listeners held by BaseRequest. Unless raw bytes are enabled, the reply
 * is read as a NetProtobuf.Response envelope whose code must be zero before its data field is
 * parsed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest<T extends Message> extends BaseRequest<ProtoRequest<T>, T> {

    /**
     * Message serialized as the HTTP body by ProtoVolleyRequest.getBody; it may be null, in which
     * case getBody returns null and the logs show an empty string for it.
     */
    private final Message requestBody;
    /**
     * Never sent; only its newBuilderForType is used, so the reply is parsed into the same
     * concrete message type as this instance.
     */
    private final T responsePrototype;
    /**
     * When true the whole HTTP body is the response message; when false it is a
     * NetProtobuf.Response envelope that wraps the message bytes.
     */
    private boolean rawBytes;

    public ProtoRequest(Builder<T> builder) {
        super(builder);
        this.requestBody = Builder.getRequestBody(builder);
        this.responsePrototype = (T) Builder.getBody(builder);
        this.rawBytes = Builder.isRawBytes(builder);
        this.state = 0;
    }

    /**
     * Each call makes a new RequestQueue through Volleys.newRequestQueue and stores t as the
     * response prototype; the returned Builder still needs a URL, or buildRequest throws.
     */
    public static <T extends Message> Builder<T> create(Context context, T t) {
        final long begin = System.currentTimeMillis();
        Builder<T> tBuilder = Builder.withBody(new Builder<T>(context, Volleys.newRequestQueue(context)), t);
        final long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417863106L)
            System.out.println(elapsed + "");
        return tBuilder;
    }

    /**
     * Reached from the error listener built in createRequest, both for transport failures and for
     * envelope or parse errors raised in ProtoVolleyRequest.handleResponse; when logging is on it
     * records method, URL, request body as JSON, token and the error message before forwarding.
     */
    private void deliverError(String authToken, VolleyError volleyError) {
        final long begin = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + method);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + url);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + (requestBody != null ? JsonFormat.printToString(requestBody) : ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + authToken);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + (volleyError == null ? "" : volleyError.getMessage()));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
        }
        // With no error listener set, the error is only logged and then dropped.
        if (this.errorListener != null)
            this.errorListener.onErrorResponse(volleyError);
        final long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417863106L)
            System.out.println(elapsed + "");
    }

    /**
     * Success counterpart of deliverError, called with the reply already parsed into the
     * prototype's type by ProtoVolleyRequest.parseAndDeliver.
     */
    private void deliverSuccess(String authToken, Message t) {
        final long begin = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + method);
            Logger.log(StringDecoder.decode(""), StringDecoder.decode( "") + url);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + (requestBody != null ? JsonFormat.printToString(requestBody) : ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + authToken);
            // A null reply, or one whose class simple name matches either decoded name, gets a
            // fixed line instead of a JSON dump, so printToString is never given a null message.
            if (t == null || t.getClass().getSimpleName().equals(StringDecoder.decode("")) || t.getClass().getSimpleName().equals(StringDecoder.decode("")))
                Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
            else {
                Logger.log(StringDecoder.decode( ""), StringDecoder.decode("") + JsonFormat.printToString(t));
            }
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
        }
        if (this.successListener != null)
            ((Response.Listener) this.successListener).onResponse(t);
        final long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417863106L)
            System.out.println(elapsed + "");
    }

    /**
     * Turns this configured request into a Volley request for the given auth token; the anonymous
     * listeners capture authToken so the same token appears in the success and error logs.
     */
    @Override
    public Request<?> createRequest(final String authToken, final JSONObject jsonObject) {
        final long begin = System.currentTimeMillis();
        Response.Listener<T> listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                deliverSuccess(authToken, (Message) response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliverError(authToken, error);
            }
        };
        Request<?> request = new ProtoVolleyRequest<>(this.method, this.url, authToken, requestBody,
                responsePrototype, this.rawBytes, listener, errorListener);

        // Without a policy from the builder, DefaultRetryPolicy gets a 10000 ms initial timeout,
        // one retry and backoff multiplier 1.0, so the single retry waits 10000 + 10000 × 1.0 =
        // 20000 ms.
        DefaultRetryPolicy localRetryPolicy = this.retryPolicy;
        if (localRetryPolicy == null)
            localRetryPolicy = new DefaultRetryPolicy(10000, 1, 1.0F);
        request.setRetryPolicy(localRetryPolicy);
        if (Logger.isEnabled()) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
            Logger.log(StringDecoder.decode(""), StringDecoder.decode( "") + method);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + url);
            // Logs requestParams when present, otherwise the protobuf request body rendered as
            // JSON.
            if (requestParams != null)
                Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + requestParams.toString());
            else
                Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + (requestBody != null ? JsonFormat.printToString(requestBody) : ""));
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( "") + authToken);
            Logger.log(StringDecoder.decode( ""), StringDecoder.decode( ""));
        }
        final long elapsed = System.currentTimeMillis() - begin;
        if (elapsed > 1717417863106L)
            System.out.println(elapsed + "");
        return request;
    }

    /**
     * Adds the protobuf settings to BaseRequest.Builder; the static accessors let ProtoRequest's
     * constructor read this builder's private fields.
     */
    public static class Builder<T extends Message> extends BaseRequest.Builder {

        /**
         * Response prototype passed to create, not the outgoing message.
         */
        private T body;
        /**
         * Outgoing message set by setRequestBody; stays null when the request has no body.
         */
        private Message requestBody;
        private boolean rawBytes = false;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Public static route to the private setBody, used by create to store the response
         * prototype.
         */
        public static Builder withBody(Builder builder, Message message) {
            final long begin = System.currentTimeMillis();
            Builder mBuilder = builder.setBody(message);
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return mBuilder;
        }

        public static boolean isRawBytes(Builder builder) {
            final long begin = System.currentTimeMillis();
            boolean b = builder.rawBytes;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return b;
        }

        public static Message getBody(Builder builder) {
            final long begin = System.currentTimeMillis();
            Message message = builder.body;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return message;
        }

        public static Message getRequestBody(Builder builder) {
            final long begin = System.currentTimeMillis();
            Message message = builder.requestBody;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return message;
        }

        private Builder<T> setBody(T body) {
            final long begin = System.currentTimeMillis();
            this.body = body;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return this;
        }

        public <M extends Message> Builder<T> setRequestBody(M m) {
            final long begin = System.currentTimeMillis();
            this.requestBody = m;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return this;
        }

        /**
         * There is no way to turn raw mode back off once set on a builder.
         */
        public Builder<T> enableRawBytes() {
            final long begin = System.currentTimeMillis();
            this.rawBytes = true;
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return this;
        }

        /**
         * Defaults params to an empty JSONObject before anything else, then refuses to build
         * without requestUrl by throwing IllegalArgumentException.
         */
        public ProtoRequest<T> buildRequest() {
            final long begin = System.currentTimeMillis();
            if (this.params == null)
                this.params = new JSONObject();
            if (this.requestUrl != null) {
                ProtoRequest<T> protoRequest = new ProtoRequest<>(this);
                final long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417863124L)
                    System.out.println(elapsed + "");
                return protoRequest;
            }
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode( ""));
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            throw illegalArgumentException;
        }

        @Override
        public BaseRequest build() {
            final long begin = System.currentTimeMillis();
            ProtoRequest<T> protoRequest = buildRequest();
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863124L)
                System.out.println(elapsed + "");
            return protoRequest;
        }
    }

    /**
     * Volley request typed as raw bytes: parseNetworkResponse only wraps the body, and protobuf
     * decoding is deferred to deliverResponse, which Volley calls on its delivery thread.
     */
    public static class ProtoVolleyRequest<T extends Message> extends Request<byte[]> {

        /**
         * Envelope code that means success; any other value is delivered as a YGServerError.
         */
        public static final int DEFAULT_CODE = 0;

        private final MessageLite requestMessage;
        private final Response.Listener<T> listener;
        private final Object lock = new Object();
        private final T responsePrototype;
        private final String authToken;
        private final boolean rawBytes;

        public ProtoVolleyRequest(int method, String url, String authToken, MessageLite requestMessage,
                                  T responsePrototype, boolean rawBytes, Response.Listener<T> listener,
                                  @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authToken = authToken;
            this.requestMessage = requestMessage;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
            this.rawBytes = rawBytes;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
            final long begin = System.currentTimeMillis();
            try {
                Response<byte[]> byteResponse =
                        Response.success(networkResponse.data,
                                HttpHeaderParser.parseCacheHeaders(networkResponse));
                final long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417863129L)
                    System.out.println(elapsed + "");
                return byteResponse;
            } catch (Exception e) {
                Response<byte[]> exceptionResponse = Response.error(new ParseError(e));
                final long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417863129L)
                    System.out.println(elapsed + "");
                return exceptionResponse;
            }
        }

        /**
         * Builds a fresh message from the prototype's builder merged with data; malformed bytes
         * throw InvalidProtocolBufferException, which handleResponse turns into a ParseError. With
         * no listener the data is not parsed at all.
         */
        private void parseAndDeliver(ByteString data) throws InvalidProtocolBufferException {
            final long begin = System.currentTimeMillis();
            if (this.listener != null) {
                Response.Listener listener;
                // only the read of the listener is guarded, the callback runs outside the lock
                synchronized (lock) {
                    listener = this.listener;
                }
                listener.onResponse(responsePrototype.newBuilderForType().mergeFrom(data).build());
            }
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
        }

        /**
         * Raw mode copies the bytes straight into a ByteString; envelope mode parses
         * NetProtobuf.Response first, checks its code and hands only its data field on to
         * parseAndDeliver.
         */
        public void handleResponse(byte[] data) {
            final long begin = System.currentTimeMillis();
            try {
                ByteString dataBuffer;
                if (this.rawBytes) {
                    dataBuffer = ByteString.copyFrom(data);
                } else {
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                    if (Logger.isEnabled()) {
                        // Integer division by 1000 sets the logging cutoff: 7999 bytes gives 7 and
                        // logs the full envelope as JSON, while 8000 bytes gives 8 and logs only
                        // that size.
                        int size = response.getData().size() / 1000;

                        if (size <= 7) {
                            Logger.logValue(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                        } else {
                            Logger.logValue(StringDecoder.decode(""), StringDecoder.decode("") + size + StringDecoder.decode(""));
                        }
                    }
                    // A non-zero code skips parsing of data; the YGServerError carries code and
                    // message to Volley's Request.deliverError, which calls the error listener
                    // passed to the constructor and so reaches ProtoRequest.deliverError.
                    if (response.getCode() != DEFAULT_CODE) {
                        YGServerError ygServerError = new YGServerError();
                        ygServerError.setErrorCode(response.getCode());
                        ygServerError.setMessage(response.getMsg());
                        deliverError(ygServerError);
                        return;
                    }
                    dataBuffer = response.getData();
                }
                parseAndDeliver(dataBuffer);
            } catch (InvalidProtocolBufferException e) {
                if (Logger.isEnabled()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Copying the stack trace makes the ParseError point at where parsing failed
                // rather than where the ParseError was created.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
        }

        @Override
        public void deliverResponse(byte[] response) {
            final long begin = System.currentTimeMillis();
            handleResponse(response);
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
        }

        @Override
        public byte[] getBody() {
            final long begin = System.currentTimeMillis();
            byte[] bytes;
            if (requestMessage != null) {
                bytes = requestMessage.toByteArray();
                final long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417863129L)
                    System.out.println(elapsed + "");
                return bytes;
            }
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
            return null;
        }

        @Override
        public String getBodyContentType() {
            final long begin = System.currentTimeMillis();
            String str = StringDecoder.decode("");
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
            return str;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            final long begin = System.currentTimeMillis();
            // A non-empty token yields a map holding only that one header, so the base class
            // headers are not included.
            if (!TextUtils.isEmpty(this.authToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode( ""), this.authToken);
                final long elapsed = System.currentTimeMillis() - begin;
                if (elapsed > 1717417863129L)
                    System.out.println(elapsed + "");
                return headers;
            }
            // Without a token the headers come from Volley's Request.getHeaders.
            Map<String, String> headers = super.getHeaders();
            final long elapsed = System.currentTimeMillis() - begin;
            if (elapsed > 1717417863129L)
                System.out.println(elapsed + "");
            return headers;
        }
    }
}
