/*
 * Keeps a Socket.IO chat connection open for bound clients. It turns outgoing EMMessage objects
 * into JSON events, and incoming JSON events back into EMMessage objects. A client binds with role
 * and screen-size extras, which opens the socket, then gets the instance through the binder to
 * call sendMessage and register listeners. Text and location messages are emitted at once; image,
 * voice and video files are first uploaded on a worker thread, and the returned URL is added to
 * the JSON before it is emitted. Status changes and received messages are posted on the default
 * EventBus, and received messages also send a short preview to registered listeners.
 */
package cn.melsavan.icfw.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.utils.ImageUtil;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.messageBody.EMImageMessageBody;
import com.hyphenate.chat.messageBody.EMLocationMessageBody;
import com.hyphenate.chat.messageBody.EMTextMessageBody;
import com.hyphenate.chat.messageBody.EMVideoMessageBody;
import com.hyphenate.chat.messageBody.EMVoiceMessageBody;

import entity.FileData;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;
import http.response.UploadResponse;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The socket, role and screen sizes are set during onBind and read later by sendMessage, the
 * upload callback and the incoming-message handler, so those paths depend on a bind having run
 * initImServer first.
 */
public class IMService extends Service {
    //IM 连接
    private Socket mSocket;
    /**
     * Set true by the connect handler and false by the disconnect handler; a connect error or
     * timeout leaves it unchanged. While it is false, sendMessage sends nothing and only shows a
     * toast.
     */
    private Boolean isConnected = false;
    /**
     * Comes from the bind intent. The value "rescueder" routes outgoing events to the rescueder
     * event name; any other value uses the rescuer event name.
     */
    private String role = "";
    /**
     * Read once, when the service object is constructed. Incoming messages whose sender id equals
     * it are dropped as echoes of this user's own sends, and it is set as the recipient of every
     * received message.
     */
    private String userId = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserId();

    /**
     * Fallback sizes used when the bind intent carries no screen extras. screenHeight is the
     * divisor for picture downsampling, and both values bound the reduced picture.
     */
    private int screenHeight = 1280;
    private int screenWidth = 760;

    /**
     * Guarded by synchronizing on the list object itself, both when listeners are added or removed
     * and when it is copied for dispatch.
     */
    ArrayList<IMTopServerListener> imTopServerListeners = new ArrayList<>();
     /**
      * Duplicates are allowed: a listener added twice is called twice per message, and each remove
      * takes out only one occurrence.
      */
     public void addIMTopServerListener(IMTopServerListener listener){
         synchronized (imTopServerListeners) { imTopServerListeners.add(listener); }
     }
    public void removeIMTopServerListener(IMTopServerListener listener){
        synchronized (imTopServerListeners) { imTopServerListeners.remove(listener); }
    }

    public Boolean getConnected() {
        return isConnected;
    }

    public void setConnected(Boolean connected) {
        isConnected = connected;
    }

    /**
     * Receives the sender id and a one-line preview: the text itself for text messages, or a fixed
     * notice for other types.
     */
    public interface IMTopServerListener{
        void onNewMessage(String sendUserId, String newMessage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        imServiceLog("#onStartCommand()");
        role = intent.getStringExtra("role");
        screenHeight = intent.getIntExtra("screenHeight",screenHeight);
        screenWidth = intent.getIntExtra("screenWidth",screenWidth);
        // The socket is opened here rather than in onCreate because the query needs the role, and
        // the screen sizes arrive with the same intent.
        initImServer(role);
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        imServiceLog("onCreate()");
    }

    private void initImServer(String role){
        IO.Options opts = new IO.Options();
        // The server identifies the client from this query string, for example
        // id=42&role=rescuer&scene=rescue. The user id is fetched again from the login service
        // rather than taken from the userId field.
        opts.query = "id="+ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserId()+"&role="+role+"&scene=rescue";
        // forceNew makes the client build a fresh connection manager instead of reusing a cached
        // one for the same server URL.
        opts.forceNew =true;
        try {
            // The server address is taken from the IM settings in the shop data held by the login
            // service.
            mSocket = IO.socket(ArmsUtils.obtainAppComponentFromContext(this).userService().getShopData().getIm().getImServer(), opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // 连接事件
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        // 断开连接事件
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        // Errors and timeouts share one handler that only logs, so a failed attempt keeps
        // isConnected false.
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        // 收取远程消息发送的信息
        mSocket.on("/v1/rescue/new-message", onNewMessage);
        // All handlers are registered before connect, so the connect event cannot arrive before
        // onConnect is listening.
        mSocket.connect();

        imServiceLog("IM 连接:"+opts.query);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        imServiceLog("onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        imServiceLog("onUnbind()");
        return super.onUnbind(intent);

    }

    @Override
    public void onRebind(Intent intent) {
        imServiceLog("onRebind()");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        imServiceLog("onDestroy()");
        // The disconnect comes before the handlers are removed. Each off call passes the same
        // listener instance that was registered, because removal matches by instance.
        mSocket.disconnect();
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        // 对方的消息
        mSocket.off("/v1/rescue/new-message", onNewMessage);
        super.onDestroy();
    }

    //发送消息
    public  void sendMessage(EMMessage msg,String receiveId){
        // Builds a JSON event of the form {chat_type, from{id,name,head}, to{id}, payload{body}}
        // for the given receiver. Text and location bodies are marked SUCCESS and emitted
        // immediately. Media bodies are marked INPROGRESS and handed to an upload thread, whose
        // callback later sets the final status and emits the event.
        if(isConnected){
            // Outgoing messages start unacknowledged and are marked as sent from this side.
            msg.setAcked(false);
            msg.setDirection(EMMessage.Direct.SEND);
            JSONObject jsonObject = new JSONObject();
            try {
                LoginService loginService = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService();

                jsonObject.put("chat_type","chat");
                JSONObject from = new JSONObject();
                from.put("id", loginService.getUserId());
                from.put("name",loginService.getUserInfo().getNickname());
                from.put("head",loginService.getUserInfo().getHeadUrl());
                jsonObject.put("from",from);

                JSONObject to = new JSONObject();
                to.put("id",receiveId);
                jsonObject.put("to",to);

                JSONObject payload = new JSONObject();
                JSONObject body = new JSONObject();
                switch (msg.getMessageType()) {
                    case TXT://文字消息
                        msg.setStatus(EMMessage.Status.SUCCESS);
                        EMTextMessageBody txt = (EMTextMessageBody) msg.getBody();
                        body.put("type", "txt");
                        body.put("msg", txt.getMessage());
                        break;

                    case LOCATION://位置
                        msg.setStatus(EMMessage.Status.SUCCESS);
                        EMLocationMessageBody loc = (EMLocationMessageBody) msg.getBody();
                        body.put("type", "loc");
                        body.put("addr", loc.getAddress());
                        body.put("lat", loc.getLatitude());
                        body.put("lng", loc.getLongitude());
                        break;

                    case IMAGE: {//图片
                        msg.setStatus(EMMessage.Status.INPROGRESS);
                        EMImageMessageBody image = (EMImageMessageBody) msg.getBody();
                        body.put("type", "img");
                        // Images report a length of 0. The upload thread may add the reduced
                        // picture's width and height to this same body.
                        body.put("file_length",0);
                        body.put("filename",image.getFileName());
                        File imgFile = new File(image.getLocalUrl());
                        // The payload is attached before the thread starts, because UploadRunnable
                        // and upload look up payload.body to add fields to it.
                        payload.put("body",body);
                        jsonObject.put("payload", payload);
                        // If the local file is missing, the message stays INPROGRESS and nothing
                        // is emitted or posted.
                        if(imgFile.exists()){
                            UploadRunnable uploadRunnable = new UploadRunnable(UPLOAD_PICTURE_TYPE,imgFile,".jpg",msg,jsonObject,false);
                            Thread thread = new Thread(uploadRunnable);
                            thread.start();
                        }else {
                            imServiceLog("#文件不存在");
                        }
                        // Returning here skips the shared emit at the end; media events are
                        // emitted only from the upload callback.
                        return;
                    }

                    case VOICE: {//语音
                        msg.setStatus(EMMessage.Status.INPROGRESS);
                        EMVoiceMessageBody voice = (EMVoiceMessageBody) msg.getBody();
                        body.put("type", "audio");
                        body.put("file_length", voice.getFileLength());
                        body.put("filename",voice.getFileName());
                        body.put("length", voice.getDuration());
                        payload.put("body", body);
                        jsonObject.put("payload", payload);
                        File voiceFile = new File(voice.getLocalUrl());
                        if(voiceFile.exists()){
                            // Voice and video use the media upload type and send the original file
                            // unchanged; only the picture type is re-encoded.
                            UploadRunnable uploadRunnable = new UploadRunnable(UPLOAD_MEDIA_TYPE,voiceFile,".amr",msg,jsonObject,false);
                            Thread thread = new Thread(uploadRunnable);
                            thread.start();
                        }else {
                            imServiceLog("#文件不存在");
                        }
                        return;
                    }

                    case VIDEO: {//视频
                        msg.setStatus(EMMessage.Status.INPROGRESS);
                        EMVideoMessageBody video = (EMVideoMessageBody) msg.getBody();
                        body.put("type", "video");
                        body.put("file_length", video.getFileLength());
                        body.put("length", video.getDuration());
                        body.put("filename",video.getFileName());
                        // Video dimensions are always sent as 0 by 0.
                        JSONObject json = new JSONObject();
                        json.put("height",0);
                        json.put("width",0);
                        body.put("size",json);
                        payload.put("body", body);
                        jsonObject.put("payload", payload);
                        File videoFile = new File( video.getLocalUrl());
                        if(videoFile.exists()){
                            UploadRunnable uploadRunnable = new UploadRunnable(UPLOAD_MEDIA_TYPE,videoFile,".mp4",msg,jsonObject,true);
                            Thread thread = new Thread(uploadRunnable);
                            thread.start();
                        }else {
                            imServiceLog("#文件不存在");
                        }
                        return;
                    }
                }
                payload.put("body",body);
                jsonObject.put("payload",payload);
                imServiceLog(" 发送的消息: "+jsonObject.toString());
                // The event name depends on the role given at bind time; the upload callback
                // repeats the same choice.
                if(role.equals("rescueder")){
                    mSocket.emit("/v1/rescue/new-message-from-rescueder", jsonObject);
                }else {
                    mSocket.emit("/v1/rescue/new-message-from-rescuer", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            ArmsUtils.makeText(this,"正在连接...");
        }
    }

    // 图片上传类型
    private final String UPLOAD_PICTURE_TYPE = "0";

    // 语音、视频上传类型
    private final String UPLOAD_MEDIA_TYPE = "2";




    /**
     * Runs on its own thread, one per media message. For the picture type it writes a reduced JPEG
     * copy and uploads that; otherwise it uploads the given file as is. In both cases it finishes
     * by calling upload.
     */
    class UploadRunnable implements Runnable{

        /**
         * These defaults are always replaced, because the only constructor assigns every field.
         */
        String type = "1";

        String extension =".jpg";

        File file;

        EMMessage message;

        JSONObject jsonObject;

        boolean isVideo = false;

        public UploadRunnable(String type, File file, String extension,EMMessage message,JSONObject jsonObject,boolean isVideo) {
            this.type = type;
            this.extension = extension;
            this.message = message;
            this.jsonObject = jsonObject;
            this.file = file;
            this.isVideo = isVideo;
        }

        @Override
        public void run() {
            if(type.equals(UPLOAD_PICTURE_TYPE)){
                int size = 0 ;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, this decode fills in only outWidth and outHeight
                // and loads no pixels.
                options.inJustDecodeBounds = true;
                // 只读取图片尺寸
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                // size is the longer edge, whatever the orientation.
                if (options.outHeight >= options.outWidth) {
                    size = options.outHeight;
                }else {
                    size = options.outWidth;
                }

                int inSize = size/screenHeight;

                // Integer division followed by rounding down to an even number. A 4032-pixel edge
                // with screenHeight 1280 gives 3 and then 2, so the picture decodes at half size.
                // Any edge under 2560 gives 0, which BitmapFactory treats like 1, meaning no
                // subsampling.
                inSize = inSize - (inSize % 2);

                options.inSampleSize = inSize;

                // Full decoding must be switched back on, or the second decodeFile would again
                // return only the bounds.
                options.inJustDecodeBounds = false;

                //生成缩小后的Bitmap
                Bitmap sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);


                ImageUtil imageUtil = new ImageUtil();
                //调整Bitmap为原始图片方向
                sourceBitmap = imageUtil.reviewPicRotate(sourceBitmap,file.getAbsolutePath());
                // If the bitmap is null, the original file is uploaded unchanged and no size is
                // added to the body.
                if(sourceBitmap!=null){
                    // Portrait bitmaps get the target (screenWidth, screenHeight) and all others
                    // get the two swapped, so the box follows the picture's orientation.
                    if(sourceBitmap.getHeight() > sourceBitmap.getWidth()){
                        sourceBitmap = imageUtil.reduce(sourceBitmap,screenWidth,screenHeight,true);
                    }else {
                        sourceBitmap = imageUtil.reduce(sourceBitmap,screenHeight,screenWidth,true);
                    }

                    sourceBitmap = imageUtil.compressImage(sourceBitmap,60,60);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                    String fileName = System.currentTimeMillis() + ".jpg";
                    // The copy goes under MelsaVan/MelsaVanTemps on external storage; mkdirs also
                    // creates any missing parent folders. The file name comes from the current
                    // time in milliseconds.
                    File tempDir = new File(Environment.getExternalStorageDirectory() .getAbsolutePath() + "/MelsaVan/MelsaVanTemps");
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    ImageUtil.saveBitmap(tempDir, fileName, sourceBitmap);
                    // From here on, the upload sends the reduced copy rather than the user's
                    // original file.
                    file = new File(tempDir,fileName);

                    try {
                        // The size is written into the same body object that sendMessage attached,
                        // so it is part of the event emitted after the upload.
                        JSONObject body = jsonObject.getJSONObject("payload").getJSONObject("body");
                        JSONObject json = new JSONObject();
                        json.put("height",sourceBitmap.getHeight());
                        json.put("width",sourceBitmap.getWidth());
                        body.put("size",json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }



            }





            // The upload always runs on this worker thread, whether or not the picture was
            // reduced.
            upload(type,file,message,jsonObject,isVideo);
        }
    }


    /**
     * Uploads one file. If the response has result code "100" and at least one file entry, it
     * stores the first entry's URL as payload.body.url, marks the message SUCCESS, posts it and
     * emits the event. Any other outcome handled in onSuccess marks the message FAIL and posts it
     * without emitting.
     */
    public void upload(final String type,File file, final EMMessage message, final JSONObject jsonObject, boolean isVideo){
        List<File> uploadFile = new ArrayList<File>();
        uploadFile.add(file);
        LmkjHttpUtil.uploadFiles(type,uploadFile, new LmkjHttpCallBack() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
            @Override
            public void onSuccess(String t) {
                UploadResponse response = ProjectionApplication.getGson().fromJson(t,UploadResponse.class);

                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {

                        List<FileData> fileDatas = response.getFis();
                        if (fileDatas != null && fileDatas.size() > 0) {
                            message.setStatus(EMMessage.Status.SUCCESS);
                            // SUCCESS is posted as soon as the upload returns a file, before the
                            // URL is added and the event is emitted.
                            EventBus.getDefault().post(message);

                            // Only the first returned entry is used, matching the single file
                            // added to the list.
                            FileData fileData = fileDatas.get(0);
                            String url = fileData.getUrl();

                            try {
                                JSONObject payload = jsonObject.getJSONObject("payload");
                                JSONObject body = payload.getJSONObject("body");
                                body.put("url",url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            imServiceLog(" 发送的消息: "+jsonObject.toString());
                            if(role.equals("rescueder")){
                                mSocket.emit("/v1/rescue/new-message-from-rescueder", jsonObject);
                            }else {
                                mSocket.emit("/v1/rescue/new-message-from-rescuer", jsonObject);
                            }
                        } else {
                            message.setStatus(EMMessage.Status.FAIL);
                            EventBus.getDefault().post(message);
                        }
                    }else {
                        message.setStatus(EMMessage.Status.FAIL);
                        EventBus.getDefault().post(message);
                    }
                }else {
                    message.setStatus(EMMessage.Status.FAIL);
                    EventBus.getDefault().post(message);
                }
            }
            @Override
            public void onPreStart() {
                super.onPreStart();
            }
        });

    }


    // 连接事件
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The socket client calls this from its own event thread, so the flag is written there
            // and read by sendMessage on the caller's thread.
            isConnected = true;
            imServiceLog("连接成功");
        }
    };

    // 断开连接事件
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            imServiceLog("连接断开");
            isConnected = false;
        }
    };


    // 监控连接状态
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The error arguments are turned into JSON with Gson only for this log line.
            imServiceLog("连接失败" + ProjectionApplication.getGson().toJson(args));
        }
    };

    /**
     * All logging goes to standard output with a fixed prefix.
     */
    void imServiceLog(String message) {
        System.out.println(" IMService : " + message);
    }

    // 监听对方的消息
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            imServiceLog("# /v1/rescue/new-message");
            // 对方发送的消息
            JSONObject data = (JSONObject) args[0];

            EMMessage message;

            // sendUserId 对方用户的Id
            String sendUserId = "";
            // These defaults stand if parsing fails part way: type "txt", no body, and timestamp
            // 0.
            String receiveMessageType = "txt";
            JSONObject postBody = null;
            long timestamp = 0;
            try {
                sendUserId = data.getJSONObject("from").getString("id");
                // Events echoing this user's own sends are dropped before the body is read.
                if(sendUserId.equals(userId)){
                    return;
                }

                try {
                    // A missing or non-numeric timestamp falls back to the local clock instead of
                    // dropping the message.
                    timestamp = Long.parseLong(data.getString("timestamp"));
                }catch (Exception e){
                    timestamp = System.currentTimeMillis();
                    e.printStackTrace();
                }

                // Reading "to" only checks that the field exists. If it is missing, the exception
                // jumps to the catch below before the body and type are read.
                data.getJSONObject("to");
                postBody = data.getJSONObject("payload").getJSONObject("body");
                receiveMessageType = postBody.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Each supported type builds a matching EMMessage body from payload.body; any other
            // type returns without posting or notifying.
            if (receiveMessageType.equals("txt") ) {//文本类型

                message = new EMMessage(EMMessage.Type.TXT);
                String content = "";
                try {
                    content = postBody.getString("msg");

                    //如果是动态表情 单独处理
                    if(Pattern.matches("^\\[.{2,3}\\]$",content)){

                        // Text of two or three characters inside square brackets, such as "[ab]",
                        // is checked against Common.checkEmoji. On an exact match, the inner text
                        // "ab" is stored as the expression id and the message is flagged as a big
                        // expression. Otherwise it stays plain text.
                        int length = Common.checkEmoji.length;
                        String expressionId = content.substring(1, content.length() - 1);

                        for (int i = 0; i < length; i++) {
                            if(Common.checkEmoji[i].equals(expressionId)){
                                message.setAttribute("em_expression_id",expressionId);
                                message.setAttribute("em_is_big_expression",true);
                                break;
                            }
                        }
                    }

                    // The body keeps the full text, brackets included, whether or not it matched
                    // an expression.
                    EMTextMessageBody body = new EMTextMessageBody(content);
                    message.addBody(body);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (receiveMessageType.equals("loc")) {//位置

                imServiceLog("createReceiveMessage LOCATION");
                message = new EMMessage(EMMessage.Type.LOCATION);
                String address = "";
                double latitude = 0.0;
                double longitude = 0.0;
                try {
                    address = postBody.getString("addr");
                    latitude = postBody.getDouble("lat");
                    longitude = postBody.getDouble("lng");

                    EMLocationMessageBody body = new EMLocationMessageBody(address,latitude,longitude);
                    message.addBody(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            } else if (receiveMessageType.equals("img")) {
                imServiceLog("createReceiveMessage IMAGE");
                message = new EMMessage(EMMessage.Type.IMAGE);
                String imgUrl = "";
                String filename = "";
                try {
                    imgUrl = postBody.getString("url");
                    filename = postBody.getString("filename");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The received url is a relative path. The same string is used as a local File
                // and, prefixed with the login service's download URL, as the remote URL.
                EMImageMessageBody body  = new EMImageMessageBody(new File(imgUrl));
                body.setFileName(filename);
                body.setRemoteUrl(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+imgUrl);
                message.addBody(body);
            } else if (receiveMessageType.equals("audio")) {

                message = new EMMessage(EMMessage.Type.VOICE);
                // Received voice messages are marked as already listened to.
                message.setListened(true);
                String voiceUrl = "";
                // The fields are read in order, so if url fails to parse, length stays at its
                // default of 1.
                int length = 1;
                String filename = "";

                try {
                    voiceUrl = postBody.getString("url");
                    length = postBody.getInt("length");
                    filename = postBody.getString("filename");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EMVoiceMessageBody body = new EMVoiceMessageBody(new File(voiceUrl),length);
                body.setFileName(filename);
                body.setRemoteUrl(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+voiceUrl);
                message.addBody(body);
            } else if (receiveMessageType.equals("video")) {

                message = new EMMessage(EMMessage.Type.VIDEO);
                String videoUrl = "";
                String thumbnail = "";
                long file_length = 0;
                int length = 1;
                String filename = "";

                try {
                    videoUrl = postBody.getString("url");
                    filename = postBody.getString("filename");
                    length = postBody.getInt("length");
                    // A missing thumb throws before file_length is read, leaving file_length at 0
                    // and the thumbnail URL as just the download prefix.
                    thumbnail = postBody.getString("thumb");
                    file_length = postBody.getLong("file_length");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The local path is passed as empty; the remote and thumbnail URLs are built from
                // the download host below.
                EMVideoMessageBody body = new EMVideoMessageBody(videoUrl, "", length, file_length);
                body.setFileName(filename);
                body.setThumbnailUrl(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+thumbnail);
                body.setRemoteUrl(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()+videoUrl);
                body.setVideoFileLength(file_length);
                message.addBody(body);
            } else {
                return;
            }

            // These shared fields are set after the type branch, so every supported type gets the
            // same timestamp, sender, recipient and RECEIVE direction before it is posted.
            message.setMsgTime(timestamp);
            message.setAcked(true);
            message.setFrom(sendUserId);
            message.setTo(userId);
            message.setDirection(EMMessage.Direct.RECEIVE);
            // The message is posted before any listener runs, so EventBus subscribers see it
            // first.
            EventBus.getDefault().post(message);

            String sendMessage = "";
            // Listeners are notified only when at least one is registered. Text messages forward
            // their raw text, and other types send a fixed notice.
            if(imTopServerListeners.size() != 0){
                try {

                    if(sendUserId.equals(userId)){
                        return;
                    }

                    if (receiveMessageType.equals("txt")) {

                        sendMessage = postBody.getString("msg");

                    } else if (receiveMessageType.equals("audio")) {

                        sendMessage = "您收到一条语音消息,点击查看";

                    } else if (receiveMessageType.equals("img") ) {
                        sendMessage = "您收到一条图片消息,点击查看";

                    } else if (receiveMessageType.equals("file") ) {
                        sendMessage = "您收到一条文件消息,点击查看";

                    } else if (receiveMessageType.equals("loc") ) {
                        sendMessage = "您收到一条位置消息,点击查看";

                    } else if (receiveMessageType.equals("video") ) {
                        sendMessage = "您收到一条视频消息,点击查看";

                    } else {
                        sendMessage = "您有一条新消息,点击查看";

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ArrayList<IMTopServerListener> listeners;
                // The list is copied under the lock and the listeners are called outside it, so a
                // listener can add or remove itself during dispatch without blocking or breaking
                // the loop.
                synchronized (imTopServerListeners) { listeners = new ArrayList<>(imTopServerListeners); }
                for(IMTopServerListener listener:listeners){
                    listener.onNewMessage(sendUserId,sendMessage);
                }


            }
        }
    };



    // Binder 通信


    private MyBinder binder = new MyBinder();
    /**
     * Lets clients bound in the same process reach this service instance directly, which is how
     * they call sendMessage and register listeners.
     */
    public  class MyBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }
}
