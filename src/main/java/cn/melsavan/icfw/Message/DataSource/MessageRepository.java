/*
 * Combines a remote and a local message source behind the same MessageDataSource contract, as a
 * singleton. Paged reads start locally; on a "receiveSize_N" answer the partial list is handed on
 * as "100" and the remote source is asked for messages from offset N, which are saved locally and
 * read back, repeating while the stored count keeps growing. A caller's LoadMessagesCallback can
 * therefore receive onMessagesLoaded several times for one request. Single messages are saved
 * locally after the remote answers, deletes go remote first and local only on success, and most
 * other calls are forwarded to one or both sources.
 */
package cn.melsavan.icfw.Message.DataSource;

import android.support.annotation.NonNull;

import cn.melsavan.icfw.message_module.mvp.model.MessageLocalDataSource;
import cn.melsavan.icfw.Message.DataSource.RemoteData.MessageRemoteDataSource;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;

import com.google.common.base.Preconditions;

import java.util.List;

public class MessageRepository implements MessageDataSource {

    private static MessageRepository INSTANCE = null;

    private final MessageRemoteDataSource mMessageRemoteDataSource;
    private final MessageLocalDataSource mMessageLocalDataSource;

    private MessageRepository(@NonNull MessageRemoteDataSource messageRemoteDataSource, @NonNull MessageLocalDataSource messageLocalDataSource) {
        // checkNotNull throws NullPointerException, so both sources are required.
        mMessageRemoteDataSource = Preconditions.checkNotNull(messageRemoteDataSource);
        mMessageLocalDataSource =Preconditions.checkNotNull(messageLocalDataSource);
    }

    /**
     * The arguments are used only when no instance exists; later calls return the first instance
     * and ignore them.
     */
    public static MessageRepository getInstance(MessageRemoteDataSource messageRemoteDataSource,MessageLocalDataSource messageLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new MessageRepository(messageRemoteDataSource,messageLocalDataSource);
        }
        return INSTANCE;
    }

    /**
     * Lets the next getInstance build a new repository with fresh sources.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void loadMessages(String category,boolean isConnect, String index, String count, Pageable pageable, @NonNull final LoadMessagesCallback callback) {
        // With a connection, the remote result and code are forwarded unchanged.
        if(isConnect){
            mMessageRemoteDataSource.loadMessages(category,isConnect,index,count,pageable, new LoadMessagesCallback() {
                @Override
                public void onMessagesLoaded(List<MessageData> communityDatas,String resultCode) {

                    callback.onMessagesLoaded(communityDatas,resultCode);
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });

        }else {
            mMessageLocalDataSource.toString();
        }
    }
    /**
     * Always reads locally first; isConnect is only passed through to the local source.
     */
    public void loadMessagesByCategory(String category,boolean isConnect, Pageable pageable, @NonNull final LoadMessagesCallback callback){
            mMessageLocalDataSource.loadMessages(category,isConnect,"","",pageable, new LoadMessagesCallback() {
                @Override
                public void onMessagesLoaded(List<MessageData> communityDatas, String resultCode) {
                   // A full local page ends the request here.
                   if(resultCode.equals("100")){
                       callback.onMessagesLoaded(communityDatas,"100");
                   }else if(resultCode.startsWith("receiveSize_")){
                       // The partial list reaches the caller at once as "100" before more is
                       // fetched.
                       callback.onMessagesLoaded(communityDatas,"100");
                       String categoryName ="";
                       // Maps the numeric category to the name the remote source takes; any other
                       // code leaves "", and a null category throws NullPointerException in the
                       // switch.
                       switch (category){
                           case "5":
                               categoryName ="community";
                               break;
                           case "1":
                               categoryName ="service";
                               break;
                           case "2":
                               categoryName ="system";
                               break;
                           case "0":
                               categoryName ="car";
                               break;
                       }
                       // The number after "receiveSize_" becomes the remote offset and the page
                       // size becomes the count: "receiveSize_12" with page size 10 asks for index
                       // "12", count "10".
                       loadMessagesFromService(categoryName,resultCode.split("_")[1],pageable.getPageSize(),pageable,callback);

                   }
                }

                @Override
                public void onDataNotAvailable() {
                    callback.onDataNotAvailable();
                }
            });
    }
    /**
     * Only a "100" result is acted on: the batch is saved without a save callback and the local
     * read runs again. The chain stops when the local store fills the page, the remote answers
     * with another code, or the local count does not grow.
     */
    private void loadMessagesFromService(String category, String index,String count, Pageable pageable, @NonNull final LoadMessagesCallback callback){
        mMessageRemoteDataSource.loadMessages(category,true,index,count,pageable, new LoadMessagesCallback() {
            @Override
            public void onMessagesLoaded(List<MessageData> communityDatas, String resultCode) {
                   if(resultCode.equals("100")){
                   // Goes through this repository to the local store with a null callback, so
                   // fetched pages raise no new-message notifications.
                   saveMessageDatas(communityDatas,null);
                       String categoryNum ="";
                       // Inverse of the mapping in loadMessagesByCategory; the two switches must
                       // stay in step or the reread queries the wrong category.
                       switch (category){
                           case "community":
                               categoryNum ="5";
                               break;
                           case "service":
                               categoryNum ="1";
                               break;
                           case "system":
                               categoryNum ="2";
                               break;
                           case "car":
                               categoryNum ="0";
                               break;
                       }
                       // Reuses the same pageable, so the page is judged again after the save.
                       mMessageLocalDataSource.loadMessages(categoryNum,true,"","",pageable, new LoadMessagesCallback() {
                           @Override
                           public void onMessagesLoaded(List<MessageData> localDatas, String localCode) {
                               if(localCode.equals("100")){
                                   callback.onMessagesLoaded(localDatas,"100");
                               }else if(localCode.startsWith("receiveSize_") && !localCode.split("_")[1].equals(index)){
                                   callback.onMessagesLoaded(localDatas,"100");
                                   loadMessagesFromService(category,localCode.split("_")[1],count,pageable,callback);
                               }
                           }

                           @Override
                           public void onDataNotAvailable() {
                               callback.onDataNotAvailable();
                           }
                       });

                   }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void loadMessage(String messageId, boolean isConnect,@NonNull final GetMessageCallback callback) {
        if(isConnect){
         mMessageRemoteDataSource.loadMessage(messageId, isConnect,new GetMessageCallback() {
            @Override
            public void onMessageLoaded(MessageData messageData, String resultCode) {
                // Stored locally before the caller sees it.
                mMessageLocalDataSource.saveMessage(messageData);
                callback.onMessageLoaded(messageData,resultCode);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });

        }else {
            mMessageLocalDataSource.toString();
        }
    }

    @Override
    public void loadAllMessage(boolean isConnect,@NonNull final LoadMessagesCallback callback) {
        if(isConnect){
        mMessageRemoteDataSource.loadAllMessage( isConnect,new LoadMessagesCallback() {
            @Override
            public void onMessagesLoaded(List<MessageData> communityDatas,String resultCode) {
                callback.onMessagesLoaded(communityDatas,resultCode);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });

        }else {
            mMessageLocalDataSource.toString();
        }
    }

    @Override
    public void deleteAllMessages(DeleteMessageCallback deleteMessageCallback) {
        mMessageLocalDataSource.deleteAllMessages(deleteMessageCallback);

    }

    @Override
    public void deleteMessage(String category, MessageData messageData, DeleteMessageCallback deleteMessageCallback) {
        // Remote first; the local row is removed only after the remote confirms, with a null local
        // callback so the caller is notified once.
        mMessageRemoteDataSource.deleteMessage(category, messageData,new DeleteMessageCallback() {
            @Override
            public void onDeleteSuccess() {
                mMessageLocalDataSource.deleteMessage(category,messageData,null);
                deleteMessageCallback.onDeleteSuccess();
            }

            @Override
            public void onDeleteError(String errorCode) {
                deleteMessageCallback.onDeleteError(errorCode);

            }
        });
    }

    @Override
    public void deleteMessages(MessageData.MessageCategory category, DeleteMessageCallback deleteMessageCallback) {
        // The same callback object is handed to both sources.
        mMessageRemoteDataSource.deleteMessages(category,deleteMessageCallback);
        mMessageLocalDataSource.deleteMessages(category,deleteMessageCallback);
    }

    @Override
    public void refreshMessages() {
        mMessageRemoteDataSource.refreshMessages();
        mMessageLocalDataSource.refreshMessages();
    }

    @Override
    public void loadCarMessages(@NonNull final String carId, final String index, final String count, final Pageable pageable, @NonNull final LoadMessagesCallback callback) {
        // Same local-first pattern as loadMessagesByCategory but with no category mapping; carId
        // goes to both sources as is.
        mMessageLocalDataSource.loadCarMessages(carId,index, count,pageable, new LoadMessagesCallback() {
            @Override
            public void onMessagesLoaded(List<MessageData> communityDatas, String resultCode) {
                if(resultCode.equals("100")){
                    callback.onMessagesLoaded(communityDatas,resultCode);
                }else if(resultCode.startsWith("receiveSize_")){
                    callback.onMessagesLoaded(communityDatas,"100");
                    loadCarMessagesFromService(carId,resultCode.split("_")[1],pageable.getPageSize(),pageable,callback);

                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }
    private void loadCarMessagesFromService(@NonNull final String carId,String index, String count, Pageable pageable, @NonNull final LoadMessagesCallback callback){
        mMessageRemoteDataSource.loadCarMessages(carId,index, count,pageable, new LoadMessagesCallback() {
            @Override
            public void onMessagesLoaded(List<MessageData> communityDatas, String resultCode) {
                if(resultCode.equals("100")){
                 saveMessageDatas(communityDatas,null);
                 // The reread passes this call's index and count to the local source.
                 mMessageLocalDataSource.loadCarMessages(carId,index, count,pageable, new LoadMessagesCallback() {
                     @Override
                     public void onMessagesLoaded(List<MessageData> localDatas, String localCode) {
                         if(localCode.equals("100")){
                             callback.onMessagesLoaded(localDatas,localCode);
                         }else if(localCode.startsWith("receiveSize_") && !localCode.split("_")[1].equals(index)){
                             callback.onMessagesLoaded(localDatas,"100");
                             loadCarMessagesFromService(carId,localCode.split("_")[1],count,pageable,callback);
                         }
                     }

                     @Override
                     public void onDataNotAvailable() {
                         callback.onDataNotAvailable();
                     }
                 });
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void saveMessage(String currentDeviceId) {
        mMessageRemoteDataSource.saveMessage(currentDeviceId);
        mMessageLocalDataSource.saveMessage(currentDeviceId);
    }

    @Override
    public void saveMessages(MessageData.MessageCategory category) {
        mMessageRemoteDataSource.saveMessages(category);
        mMessageLocalDataSource.saveMessages(category);
    }

    @Override
    public List<MessageData> getMessages(@NonNull String category) {
        return null;
    }

    @Override
    public MessageData getMessage(String id) {
        // Read from the remote source only.
        return mMessageRemoteDataSource.getMessage(id);
    }

    @Override
    public List<MessageData> getAllMessages() {
        return mMessageRemoteDataSource.getAllMessages();
    }

    @Override
    public void updateMsgNumByService(updateMsgNumCallback callback) {
        // Both sources receive the same callback.
        mMessageRemoteDataSource.updateMsgNumByService(callback);
        mMessageLocalDataSource.updateMsgNumByService(callback);
    }

    @Override
    public List<MessageData> getMessageListByCategoryFromDb(String category) {
        return mMessageLocalDataSource.getMessageListByCategoryFromDb(category);
    }

    @Override
    public void saveMessageDatas(List<MessageData> messageDatas, SaveMessageCallback callback) {
        // Saving only touches the local store.
        mMessageLocalDataSource.saveMessageDatas(messageDatas,callback);
    }

    @Override
    public void saveMessage(MessageData messageData) {
        mMessageLocalDataSource.saveMessage(messageData);
    }
}
