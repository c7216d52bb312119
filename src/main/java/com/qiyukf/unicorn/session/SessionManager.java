/*
 * Tracks the customer-service state of each Ysf session: whether it is in a session, waiting in a
 * queue, or has a request in flight. It reacts to server custom notifications and incoming
 * messages, sends session requests and queue-status polls, and drives the SDK saver mode and the
 * session center's status. The constructor registers the attachment parser, three observers and
 * the attachment-to-view-holder mappings, so one instance must exist before Ysf traffic arrives.
 * All state lives in HashMaps keyed by session id. Those maps are shared by the observer
 * callbacks, the public methods and the Runnables posted to a main-looper Handler. A request is
 * marked by an entry in pendingTasks, a live session by one in sessionInfos, and a queue position
 * by one in queueInfos.
 */
package com.qiyukf.unicorn.session;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JsonUtil;
import com.qiyukf.basesdk.utils.net.NetworkUtil;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.qiyukf.nim.uikit.session.viewholder.NotificationViewHolder;
import com.qiyukf.nimlib.NimCore;
import com.qiyukf.nimlib.event.ObserverNotifier;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.auth.AuthService;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.session.IMMessageImpl;
import com.qiyukf.nimlib.session.LocalMessageHandler;
import com.qiyukf.nimlib.session.MessageQuery;
import com.qiyukf.nimlib.session.RecentContactHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.analytics.AnalyticsReporter;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.SessionStatusEnum;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.model.EvaluationManager;
import com.qiyukf.unicorn.model.QueueInfo;
import com.qiyukf.unicorn.model.SessionRequestParams;
import com.qiyukf.unicorn.model.SessionState;
import com.qiyukf.unicorn.model.StaffInfoCache;
import com.qiyukf.unicorn.protocol.attach.YsfAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachmentParser;
import com.qiyukf.unicorn.protocol.attach.bot.form.FormNotifyAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.form.FormRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.form.FormTextAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.ActionListAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.ActivityAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.BotListAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.BotOrderListAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.CardDetailAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.LogisticAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.MixAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.OrderDetailAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.OrderStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.RefundAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.TemplateGroupAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.template.TemplateTextAttachment;
import com.qiyukf.unicorn.protocol.attach.model.HistoryItem;
import com.qiyukf.unicorn.protocol.attach.model.SessionConfig;
import com.qiyukf.unicorn.protocol.attach.notification.EvaluationRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.NotifyTipAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.QueueStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.RichTextAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.RobotListAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionEndAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionEventAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionResultAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.SessionStateAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.StaffGroupAttachment;
import com.qiyukf.unicorn.protocol.attach.outgoing.EvaluationAttachment;
import com.qiyukf.unicorn.protocol.attach.outgoing.MessageCardAttachment;
import com.qiyukf.unicorn.protocol.attach.outgoing.MsgSessionAckRequest;
import com.qiyukf.unicorn.protocol.attach.outgoing.ProductAttachment;
import com.qiyukf.unicorn.protocol.attach.outgoing.QueueStatusRequest;
import com.qiyukf.unicorn.protocol.attach.outgoing.SessionRequest;
import com.qiyukf.unicorn.protocol.attach.outgoing.TextTipAttachment;
import com.qiyukf.unicorn.storage.SessionPreferences;
import com.qiyukf.unicorn.ui.message.EvaluationViewHolder;
import com.qiyukf.unicorn.ui.viewholder.MessageCardViewHolder;
import com.qiyukf.unicorn.ui.message.ProductViewHolder;
import com.qiyukf.unicorn.ui.viewholder.RichTextViewHolder;
import com.qiyukf.unicorn.ui.message.RobotListViewHolder;
import com.qiyukf.unicorn.ui.message.SelectListViewHolder;
import com.qiyukf.unicorn.ui.message.TextTipViewHolder;
import com.qiyukf.unicorn.ui.viewholder.ActionListViewHolder;
import com.qiyukf.unicorn.ui.viewholder.ActivityViewHolder;
import com.qiyukf.unicorn.ui.viewholder.BotListViewHolder;
import com.qiyukf.unicorn.ui.viewholder.BotOrderListViewHolder;
import com.qiyukf.unicorn.ui.viewholder.CardDetailViewHolder;
import com.qiyukf.unicorn.ui.viewholder.bot.FormNotifyViewHolder;
import com.qiyukf.unicorn.ui.viewholder.FormRequestViewHolder;
import com.qiyukf.unicorn.ui.viewholder.LogisticViewHolder;
import com.qiyukf.unicorn.ui.viewholder.MixViewHolder;
import com.qiyukf.unicorn.ui.viewholder.OrderDetailViewHolder;
import com.qiyukf.unicorn.ui.viewholder.OrderStatusViewHolder;
import com.qiyukf.unicorn.ui.viewholder.RefundViewHolder;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateGroupViewHolder;
import com.qiyukf.unicorn.ui.viewholder.bot.TemplateTextViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The maps below have no locking; handler tasks run on the main looper, and the shown observers
 * and public methods read and write the same maps directly.
 */
public final class SessionManager {

    // Dispatches a locally built session result for the session once the delay has passed
    private final class SessionNotifyTask implements Runnable {

        private String sessionId;

        private ConsultSource source;

        /**
         * The source argument is stored, but run uses only the session id.
         */
        private SessionNotifyTask(String sessionId, ConsultSource source) {
            this.sessionId = sessionId;
            this.source = source;
        }

        @Override
        public void run() {
            // Builds a result marked as timed out and dispatches it as a custom notification for
            // the session, so it reaches custom-notification observers the same way a server reply
            // would.
            SessionResultAttachment message = new SessionResultAttachment();
            message.markTimeout();
            message.setSessionId(sessionId);
            ObserverNotifier.notifyCustomNotification(MessageBuilder.createCustomNotification(message, sessionId));
        }

    }

    /**
     * onSessionRequest is invoked by tryRequestSession after a request has been sent, with the
     * staff-group entry it used, which may be null.
     */
    public interface SessionCallback {
        void onSessionRequest(String sessionId, StaffGroupAttachment.Entry params);
        void onSessionEnd(String sessionId);
    }

    /**
     * Built only from a result with code 200. An entry's presence in sessionInfos is what
     * getSessionStatus reports as IN_SESSION.
     */
    private static final class SessionInfo {

        String staffAccount;

        String staffName;

        String staffAvatar;

        /**
         * Compared with the persisted start time in onSessionResult to decide whether the session
         * is new and its evaluation counters must be reset.
         */
        long startTime;

        int serviceMode;

        /**
         * isRobotSession needs both this and serviceMode to equal 1.
         */
        int robotSwitch;

        long queueTime;

        long waitTime;

        public SessionInfo(long startTime) {
            this.startTime = startTime;
        }

    }

    /**
     * A single flag for all sessions, set by setOnForeground. refreshSaverMode drops saver mode to
     * 0 only when this is false and no session or queue entry remains.
     */
    private boolean foreground;
    private Handler handler;
    private StaffInfoCache helper;
    private ConsultSource consultSource;
    private SessionCallback listener;
    private YsfAttachmentParser attachmentParser;
    private EvaluationManager evaluator;
    private SessionRecorder sessionRecorder;
    /**
     * Session id to live session data. Removed on session end, on a staff-group notification, on a
     * new request, and at the start of every result.
     */
    private Map<String, SessionInfo> sessionInfos = new HashMap<String, SessionInfo>();
    /**
     * Session id to the pending timeout task. isRequesting is true exactly while an entry exists
     * here.
     */
    private Map<String, Runnable> pendingTasks = new HashMap<String, Runnable>();
    /**
     * Session id to queue position. Each entry owns its poll Runnable, and that Runnable must be
     * cancelled whenever the entry is dropped; removeQueue does both.
     */
    private Map<String, QueueInfo> queueInfos = new HashMap<String, QueueInfo>();
    private Map<String, ProductDetail> productDetails = new HashMap<String, ProductDetail>();
    /**
     * Filled only for results whose service mode is 1, and never removed here.
     */
    private Map<String, List<HistoryItem>> sessionHistory = new HashMap<String, List<HistoryItem>>();
    /**
     * Latest state pushed by command 57. Cleared when the session ends; getSessionInfo falls back
     * to SessionState.DEFAULT.
     */
    private Map<String, SessionState> sessionStatuses = new HashMap<String, SessionState>();
    /**
     * The last request parameters sent per session. tryRequestSession compares against them to
     * tell a changed request from a repeated one.
     */
    private Map<String, SessionRequestParams> requestParams = new HashMap<String, SessionRequestParams>();

    private Observer<CustomNotification> customNotificationObserver = (new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification notification) {
            // Notifications of other session types belong to other parts of the SDK and are
            // ignored.
            if (notification.getSessionType() != SessionTypeEnum.Ysf) {
                return;
            }
            // The cast assumes every Ysf notification carries a YsfAttachment; a null attachment
            // is skipped.
            YsfAttachment attachment = (YsfAttachment) notification.getAttachment();
            if (attachment == null) {
                return;
            }
            long time = notification.getTime();
            String sessionId = notification.getSessionId();
            switch (attachment.getCmdId()) {
                // A result with code 200 is applied at once. Any other code is applied one second
                // later through createResultTask, so the request stays pending until then.
                case 2:
                    SessionResultAttachment result = (SessionResultAttachment) attachment;
                    if (result.getCode() == 200) {
                        onSessionResult(sessionId, result);
                    } else {
                        handler.postDelayed(createResultTask(sessionId, result), 1000);
                    }
                    break;

                case 6:
                    SessionEndAttachment endMessage = (SessionEndAttachment) attachment;
                    // The session info is removed before refreshSaverMode, so saver mode can drop
                    // to 0 when this was the last session while in the background.
                    sessionInfos.remove(sessionId);
                    refreshSaverMode();
                    sessionStatuses.remove(sessionId);
                    // Only close type 2 leaves a visible record. It is saved as an incoming,
                    // successful message stamped with the notification time, so it sorts correctly
                    // in the history.
                    if (endMessage.getCloseType() == 2) {
                        IMMessage endMessageHistory = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, endMessage);
                        endMessageHistory.setDirect(MsgDirectionEnum.In);
                        endMessageHistory.setStatus(MsgStatusEnum.success);
                        endMessageHistory.setTime(time);
                        LocalMessageHandler.saveAndNotify((IMMessageImpl) endMessageHistory);
                    }
                    // The evaluation tip uses the notification time and the server session id
                    // carried by the end message.
                    if (endMessage.getEvaluationFlag() == 1) {
                        sessionRecorder.insertEvaluationTip(time, sessionId, endMessage.getServerSessionId());
                    }
                    UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.NONE);
                    break;

                case 15:
                    QueueStatusAttachment statusMessage = (QueueStatusAttachment) attachment;
                    // Code 200 only updates an existing queue entry and schedules the next poll 10
                    // seconds out. Polling therefore forms a chain: the poll task sends a request,
                    // the 200 reply lands here, postTimeout posts the task again. A reply for a
                    // session with no queue entry is dropped.
                    if (statusMessage.getCode() == 200) {
                        QueueInfo queueInfo = queueInfos.get(sessionId);
                        if (queueInfo != null) {
                            queueInfo.startTime = statusMessage.getStartTime();
                            queueInfo.rank = statusMessage.getRank();
                            queueInfo.waitingTime = statusMessage.getWaitingTime();
                            queueInfo.message = statusMessage.getMessage();
                            postTimeout(sessionId, 10 * 1000);
                        }
                    } else if (statusMessage.getCode() == 302) {
                        removeQueue(sessionId);
                        UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.NONE);
                    } else {
                        removeQueue(sessionId);
                    }
                    break;

                case         50:
                    EvaluationRequestAttachment sessionEnd = (EvaluationRequestAttachment) attachment;
                    // The tip is added only when the stored evaluation state for the session is 1,
                    // and it is stamped with the current clock because this attachment carries no
                    // time.
                    if (SessionPreferences.getEvaluationState(sessionId) == 1) {
                        sessionRecorder.insertEvaluationTip(System.currentTimeMillis(), sessionId, sessionEnd.getServerSessionId());
                    }
                    break;

                case         57:
                    SessionStateAttachment sessionStatus = (SessionStateAttachment) attachment;
                    // Replaces any earlier state, so getSessionInfo always reflects the most
                    // recent push.
                    sessionStatuses.put(sessionId, new SessionState(sessionStatus.getStatus(), sessionStatus.getMessage()));
                    break;

                case         70:
                    NotifyTipAttachment notify = (NotifyTipAttachment) attachment;
                    // The tip is stored locally as a successful message with notification turned
                    // on, so the UI sees it without a server round trip.
                    IMMessage notifyMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, notify);
                    notifyMessage.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(notifyMessage, true);
                    break;

                case         90:
                    StaffGroupAttachment staffMessage = (StaffGroupAttachment) attachment;
                    // A staff-group choice answers the pending request, so its timeout is
                    // cancelled and isRequesting becomes false.
                    Runnable pendingTask = pendingTasks.remove(sessionId);
                    if (pendingTask != null) {
                        handler.removeCallbacks(pendingTask);
                    }
                    // Registers the session's group account with a localized name and the group
                    // icon, so the selection message saved below has a sender to display.
                    helper.putStaff(StaffInfoCache.getGroupAccount(sessionId), UnicornImpl.getContext().getString(R.string.ysf_staff_name_group), staffMessage.getGroupIcon());
                    evaluator.setConfig(staffMessage.getEvaluationConfig());
                    // If the last message is already a staff-group message, its attachment is
                    // replaced in place, so the conversation never shows two selection lists in a
                    // row.
                    IMMessage existStaffMessage = queryStaffMessage(sessionId);
                    if (existStaffMessage != null) {
                        existStaffMessage.setAttachment(staffMessage);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(existStaffMessage, true);
                    } else {
                        IMMessage staffMessageHistory = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Ysf, staffMessage);
                        staffMessageHistory.setDirect(MsgDirectionEnum.In);
                        staffMessageHistory.setStatus(MsgStatusEnum.success);
                        staffMessageHistory.setTime(time);
                        staffMessageHistory.setFromAccount(StaffInfoCache.getGroupAccount(sessionId));
                        NIMClient.getService(MsgService.class).saveMessageToLocal(staffMessageHistory, true);
                    }
                    // The user now has to choose a group and is no longer in a session, so the
                    // session info is dropped and the status is reset.
                    sessionInfos.remove(sessionId);
                    UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.NONE);
                    break;

                case         163:
                    AnalyticsReporter.report();
                    break;

                case         502:
                    UnicornImpl.getSessionCenter().onSessionEvent((SessionEventAttachment) attachment);
                    break;

                default:
                    break;
            }
        }

    });

    /**
     * Captures the session id and result so the delayed handling in command 2 calls
     * onSessionResult with the same values later.
     */
    private Runnable createResultTask(final String sessionId, final SessionResultAttachment result) {
        return new Runnable() {
            @Override
            public void run() {
                onSessionResult(sessionId, result);
            }
        };
    }

    /**
     * Status changes of Ysf messages are forwarded to SessionRecorder; other session types are
     * ignored.
     */
    private Observer<IMMessage> msgStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (message.getSessionType() == SessionTypeEnum.Ysf) {
                SessionRecorder.onMessageChanged(message);
            }
        }
    };

    /**
     * The whole batch is classified by its first element's session type.
     */
    private Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            if (list.get(0).getSessionType() == SessionTypeEnum.Ysf) {
                for (IMMessage imMessage : list) {
                    // A result delivered as a message also refreshes the staff cache, the stored
                    // last staff account and the evaluation config, so later messages can be
                    // attributed to that staff member.
                    if (imMessage.getAttachment() instanceof SessionResultAttachment) {
                        SessionResultAttachment message = (SessionResultAttachment) imMessage.getAttachment();
                        helper.putStaff(message.getStaffAccount(), message.getStaffName(), message.getStaffIcon());
                        SessionPreferences.setLastStaffAccount(message.getStaffAccount());
                        evaluator.setConfig(message.getEvaluationConfig());
                    }
                    int messageType = SessionHelper.getMessageKind(imMessage);
                    // Incoming messages other than staff-group messages are re-attributed. Kind 2
                    // goes to the session's default account. Otherwise the live session's staff
                    // account is used, then the stored last staff account, then the default.
                    // Example: with no session info and an empty stored account, the message falls
                    // through to getDefaultAccount.
                    if (imMessage.getDirect() == MsgDirectionEnum.In && !(imMessage.getAttachment() instanceof StaffGroupAttachment)) {
                        String accountFrom;
                        SessionInfo sessionInfo = sessionInfos.get(imMessage.getSessionId());
                        if (messageType == 2) {
                            accountFrom = StaffInfoCache.getDefaultAccount(imMessage.getSessionId());
                        } else {
                            if (sessionInfo == null) {
                                accountFrom = SessionPreferences.getLastStaffAccount();
                            } else {
                                accountFrom = sessionInfo.staffAccount;
                            }
                            if (TextUtils.isEmpty(accountFrom)) {
                                accountFrom = StaffInfoCache.getDefaultAccount(imMessage.getSessionId());
                            }
                        }
                        imMessage.setFromAccount(accountFrom);
                        // The changed sender is written back with the second flag false, unlike
                        // the updateIMMessageStatus calls here, which pass true.
                        NIMClient.getService(MsgService.class).updateMessage(imMessage, false);
                    }
                    // Incoming kind-2 messages are acknowledged using the msgSessionId taken from
                    // their JSON extension, and that id is stored as the last one seen.
                    if (imMessage.getDirect() == MsgDirectionEnum.In && messageType == 2) {
                        String msgSessionId = JsonUtil.getString(imMessage.getExtension(), "msgSessionId");
                        SessionHelper.sendCustomNotification(new MsgSessionAckRequest(msgSessionId, 1), imMessage.getSessionId(), true);
                        SessionPreferences.setLastMsgSessionId(msgSessionId);
                    }
                    // Stamps the robot list with the current session start time, which is 0 when
                    // the session has no info.
                    if (imMessage.getAttachment() instanceof RobotListAttachment) {
                        ((RobotListAttachment) imMessage.getAttachment()).setSessionStartTime(getSessionStartTime(imMessage.getSessionId()));
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(imMessage, false);
                    }
                }
                // Only the first message of the batch is passed on to SessionRecorder.
                SessionRecorder.onMessageChanged(list.get(0));
            }
        }
    };

    /**
     * The Handler is bound to the context's main looper, so every delayed task posted here
     * (timeouts, delayed results, queue polls) runs on the main thread.
     */
    public SessionManager(Context context) {
        handler = new Handler(context.getMainLooper());
        attachmentParser = YsfAttachmentParser.getInstance();
        sessionInfos = new HashMap<String, SessionInfo>();
        helper = new StaffInfoCache();
        evaluator = new EvaluationManager();
        sessionRecorder = new SessionRecorder();

        // The parser is registered with the SDK so it can build the YsfAttachment objects that the
        // observers below cast to.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(this.attachmentParser);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this.customNotificationObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(this.msgStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this.receiveMessageObserver, true);

        // Maps each attachment class to the view holder that renders it. Several notification
        // types share NotificationViewHolder, and FormTextAttachment reuses
        // TemplateTextViewHolder.
        MsgViewHolderFactory.register(SessionResultAttachment.class, NotificationViewHolder.class);
        MsgViewHolderFactory.register(MessageCardAttachment.class, MessageCardViewHolder.class);
        MsgViewHolderFactory.register(EvaluationAttachment.class, EvaluationViewHolder.class);
        MsgViewHolderFactory.register(RobotListAttachment.class, RobotListViewHolder.class);
        MsgViewHolderFactory.register(StaffGroupAttachment.class, SelectListViewHolder.class);
        MsgViewHolderFactory.register(TextTipAttachment.class, TextTipViewHolder.class);
        MsgViewHolderFactory.register(ProductAttachment.class, ProductViewHolder.class);
        MsgViewHolderFactory.register(RichTextAttachment.class, RichTextViewHolder.class);
        MsgViewHolderFactory.register(NotifyTipAttachment.class, NotificationViewHolder.class);
        MsgViewHolderFactory.register(SessionEndAttachment.class, NotificationViewHolder.class);
        MsgViewHolderFactory.register(ActionListAttachment.class, ActionListViewHolder.class);
        MsgViewHolderFactory.register(ActivityAttachment.class, ActivityViewHolder.class);
        MsgViewHolderFactory.register(LogisticAttachment.class, LogisticViewHolder.class);
        MsgViewHolderFactory.register(OrderDetailAttachment.class, OrderDetailViewHolder.class);
        MsgViewHolderFactory.register(BotOrderListAttachment.class, BotOrderListViewHolder.class);
        MsgViewHolderFactory.register(RefundAttachment.class, RefundViewHolder.class);
        MsgViewHolderFactory.register(OrderStatusAttachment.class, OrderStatusViewHolder.class);
        MsgViewHolderFactory.register(TemplateTextAttachment.class, TemplateTextViewHolder.class);
        MsgViewHolderFactory.register(TemplateGroupAttachment.class, TemplateGroupViewHolder.class);
        MsgViewHolderFactory.register(MixAttachment.class, MixViewHolder.class);
        MsgViewHolderFactory.register(BotListAttachment.class, BotListViewHolder.class);
        MsgViewHolderFactory.register(CardDetailAttachment.class, CardDetailViewHolder.class);
        MsgViewHolderFactory.register(FormNotifyAttachment.class, FormNotifyViewHolder.class);
        MsgViewHolderFactory.register(FormTextAttachment.class, TemplateTextViewHolder.class);
        MsgViewHolderFactory.register(FormRequestAttachment.class, FormRequestViewHolder.class);
    }

    public void setConsultSource(ConsultSource consultSource) {
        this.consultSource = consultSource;
    }

    public void setListener(SessionCallback listener) {
        this.listener = listener;
    }

    /**
     * Stored per session and only read back through getProductDetail.
     */
    public void setProductDetail(String sessionId, ProductDetail productDetail) {
        this.productDetails.put(sessionId, productDetail);
    }

    /**
     * The foreground flag applies to all sessions; the session id only selects which queue poll to
     * start or stop. Coming to the foreground polls at once with a delay of 0. Going to the
     * background cancels the posted poll, but a reply already in flight can still reschedule it
     * through command 15.
     */
    public void setOnForeground(String sessionId, boolean foreground) {
        this.foreground = foreground;
        refreshSaverMode();
        if (queueInfos.containsKey(sessionId)) {
            if (foreground) {
                postTimeout(sessionId, 0);
            } else {
                QueueInfo queueInfo = queueInfos.get(sessionId);
                if (queueInfo != null && queueInfo.queryTask != null) {
                    handler.removeCallbacks(queueInfo.queryTask);
                }
            }
        }
    }

    /**
     * Returns whether a request is pending, including one sent by this call. An empty session id
     * or a null consult source sends nothing and just reports isRequesting.
     */
    public boolean tryRequestSession(String sessionId, boolean needNotify, StaffGroupAttachment.Entry params) {
        boolean create = false;
        if (!TextUtils.isEmpty(sessionId) && consultSource != null) {
            SessionRequestParams request = new SessionRequestParams();
            request.setStaffId(consultSource.staffId);
            request.setGroupId(consultSource.groupId);
            request.setRobotId(consultSource.robotId);
            request.setRobotFirst(consultSource.robotFirst);
            request.setNeedNotify(needNotify);
            if (params != null) {
                request.setStaffId(params.getStaffId());
                request.setGroupId(params.getGroupId());
            }
            // Changed parameters always trigger a new request; equals(null) is false, so the first
            // call for a session does too. Identical parameters trigger one only if the session
            // has no info, no pending request and a queue rank of 0. Example: a repeat call while
            // the first is pending sends nothing and returns true.
            if (!request.equals(requestParams.get(sessionId))) {
                create = true;
                requestParams.put(sessionId, request);
            } else {
                // A rank of 0 is also what getQueueRank returns when the session is not queued at
                // all.
                create = sessionInfos.get(sessionId) == null && !isRequesting(sessionId) && getQueueRank(sessionId) == 0;
            }
        }
        if (create) {
            // The timeout is registered before the request is sent: 15 seconds with network
            // available, 3 seconds without.
            Runnable task = new SessionNotifyTask(sessionId, consultSource);
            pendingTasks.put(sessionId, task);
            handler.postDelayed(task, NetworkUtil.isNetworkAvailable(UnicornImpl.getContext()) ? 15000L : 3000L);
            // Any old queue entry and its poll are dropped, so a new request never runs alongside
            // a previous queue position.
            removeQueue(sessionId);
            SessionRequest message = new SessionRequest();
            message.setPackageName(UnicornImpl.getContext().getPackageName());
            message.setNeedNotify(needNotify ? 1 : 0);
            if (consultSource != null) {
                message.setUri(consultSource.uri);
                message.setTitle(consultSource.title);
                message.setCustom(consultSource.custom);
                message.setGroupId(consultSource.groupId);
                message.setStaffId(consultSource.staffId);
                message.setFaqGroupId(consultSource.faqGroupId);
                message.setRobotFirst(consultSource.robotFirst ? 1 : 0);
                message.setVipLevel(consultSource.vipLevel);
                message.setRobotId(consultSource.robotId);
            }
            message.setDeviceType("Android");
            // The device info is the build brand and release version joined by "$$".
            message.setDeviceInfo(Build.BRAND + "$$" + Build.VERSION.RELEASE);
            message.setDeviceId(NimCore.getDeviceId());
            // Defaults are filled in before the entry parameters, so the staff id, group id and
            // extra set below are not overwritten.
            message.fillDefaults();
            if (params != null) {
                message.setStaffId(params.getStaffId());
                message.setGroupId(params.getGroupId());
                message.setEntryExtra(params.extra);
            }
            SessionHelper.sendCustomNotification(message, sessionId, false);
            // While the reply is awaited, the session counts as neither in session nor queued, and
            // the session center shows NONE.
            sessionInfos.remove(sessionId);
            UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.NONE);
            if (listener != null) {
                listener.onSessionRequest(sessionId, params);
            }
        }
        return isRequesting(sessionId);
    }

    /**
     * A pending request alone does not count as active; only session or queue entries do.
     */
    public boolean hasActiveSessions() {
        return !sessionInfos.isEmpty() || !queueInfos.isEmpty();
    }

    public boolean isRequesting(String sessionId) {
        return pendingTasks.containsKey(sessionId);
    }

    /**
     * In-session is checked first, so a session somehow present in both maps reports IN_SESSION.
     */
    public SessionStatusEnum getSessionStatus(String sessionId) {
        if (sessionInfos.containsKey(sessionId)) {
            return SessionStatusEnum.IN_SESSION;
        } else if (queueInfos.containsKey(sessionId)) {
            return SessionStatusEnum.IN_QUEUE;
        } else {
            return SessionStatusEnum.NONE;
        }
    }

    public int getQueueRank(String sessionId) {
        QueueInfo queueInfo = queueInfos.get(sessionId);
        return queueInfo == null ? 0 : queueInfo.rank;
    }

    /**
     * Empties the session and queue maps. Pending request tasks, request parameters, statuses,
     * history and product details are kept.
     */
    public void clearSessions() {
        sessionInfos.clear();
        for (QueueInfo queueInfo : queueInfos.values()) {
            if (queueInfo != null && queueInfo.queryTask != null) {
                handler.removeCallbacks(queueInfo.queryTask);
            }
        }
        queueInfos.clear();
    }

    public StaffInfoCache getHelper() {
        return helper;
    }

    public EvaluationManager getEvaluator() {
        return evaluator;
    }

    public SessionRecorder getSessionRecorder() {
        return sessionRecorder;
    }

    public SessionCallback getListener() {
        return listener;
    }

    public QueueInfo getQueueInfo(String sessionId) {
        return queueInfos.get(sessionId);
    }

    /**
     * Never returns null; a session with no pushed state gets SessionState.DEFAULT.
     */
    public SessionState getSessionInfo(String sessionId) {
        SessionState status = sessionStatuses.get(sessionId);
        return status == null ? SessionState.DEFAULT : status;
    }

    public ProductDetail getProductDetail(String sessionId) {
        return productDetails.get(sessionId);
    }

    public List<HistoryItem> getHistoryMessages(String sessionId) {
        return sessionHistory.get(sessionId);
    }

    /**
     * Returns 0 when the session has no live info, for example while queued or requesting.
     */
    public long getSessionStartTime(String sessionId) {
        SessionInfo sessionInfo = sessionInfos.get(sessionId);
        return sessionInfo == null ? 0 : sessionInfo.startTime;
    }

    public int getServiceMode(String sessionId) {
        SessionInfo sessionInfo = sessionInfos.get(sessionId);
        return sessionInfo == null ? 0 : sessionInfo.serviceMode;
    }

    public boolean isRobotSession(String sessionId) {
        SessionInfo sessionInfo = sessionInfos.get(sessionId);
        return sessionInfo != null && sessionInfo.serviceMode == 1 && sessionInfo.robotSwitch == 1;
    }

    /**
     * The poll Runnable is created once per queue entry and reused. Removing it before posting
     * keeps at most one poll scheduled. Example: a 203 result posts it 10 seconds out, and a
     * foreground switch reposts it with a delay of 0, cancelling the 10-second one.
     */
    private void postTimeout(final String sessionId, long delay) {
        QueueInfo queueInfo = queueInfos.get(sessionId);
        if (queueInfo != null) {
            if (queueInfo.queryTask == null) {
                // Sends the queue status request for this session
                queueInfo.queryTask = new Runnable() {
                    @Override
                    public void run() {
                        QueueStatusRequest request = new QueueStatusRequest();
                        request.setUserId(SessionPreferences.getUserId());
                        SessionHelper.sendCustomNotification(request, sessionId, false);
                    }
                };
            }
            handler.removeCallbacks(queueInfo.queryTask);
            handler.postDelayed(queueInfo.queryTask, delay);
        }
    }

    /**
     * Every result first cancels the pending timeout and clears the session info and pending
     * message, so isRequesting is false afterwards whatever the code.
     */
    private void onSessionResult(String sessionId, SessionResultAttachment result) {
        Runnable pendingTask = pendingTasks.remove(sessionId);
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }
        sessionInfos.remove(sessionId);
        // The cast picks the IMMessage overload of setPendingMessage, so passing null clears it.
        sessionRecorder.setPendingMessage(sessionId, (IMMessage) null);
        int resultCode = result.getCode();
        // Codes 201 and 203 carry an evaluation config to apply. Code 200 does not set it on this
        // path.
        if (resultCode == 201 || resultCode == 203) {
            evaluator.setConfig(result.getEvaluationConfig());
        }
        if (resultCode == 200) {
            // Saver mode is switched to 1 when entering a session or queue; refreshSaverMode
            // switches it back to 0 once none remain in the background.
            NIMClient.getService(AuthService.class).changeSaverMode(1);
            SessionInfo sessionInfo = new SessionInfo(result.getStartTime());
            sessionInfo.staffAccount = result.getStaffAccount();
            sessionInfo.staffName = result.getStaffName();
            sessionInfo.staffAvatar = result.getStaffAvatar();
            sessionInfo.serviceMode = result.getServiceMode();
            sessionInfo.robotSwitch = result.getRobotSwitch();
            sessionInfo.queueTime = result.getQueueTime();
            sessionInfo.waitTime = result.getWaitTime();
            sessionInfos.put(sessionId, sessionInfo);
            SessionConfig sessionConfig = result.getSessionConfig();
            sessionRecorder.setSessionConfig(sessionId, sessionConfig);
            SessionPreferences.saveSessionConfig(sessionId, sessionConfig);
            saveLastMessageToLocal(sessionId);
            UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.IN_SESSION);
            // A start time different from the stored one marks a new session. Its evaluation count
            // is reset to 0, and evaluation is disabled for service mode 1 and enabled otherwise.
            // A repeated result for the same start time leaves these counters alone.
            if (SessionPreferences.getSessionStartTime(sessionId) != sessionInfo.startTime) {
                SessionPreferences.setSessionStartTime(sessionId, sessionInfo.startTime);
                SessionPreferences.setEvaluationCount(sessionId, 0);
                SessionPreferences.setEvaluationEnabled(sessionId, sessionInfo.serviceMode == 1 ? 0 : 1);
            }
            // History is kept only for service mode 1; it replaces any earlier list for the
            // session.
            if (sessionInfo.serviceMode == 1) {
                List<HistoryItem> history = result.getHistoryList();
                sessionHistory.put(sessionId, history);
            }
        } else if (resultCode == 203) {
            NIMClient.getService(AuthService.class).changeSaverMode(1);
            // Takes the start time, rank, waiting time and message from the result, then starts
            // the poll chain 10 seconds out.
            QueueInfo queueInfo = new QueueInfo(result.getStartTime(), result.getQueueRank(), result.getQueueWaitingTime(), result.getQueueMessage());
            queueInfos.put(sessionId , queueInfo);
            postTimeout(sessionId, 10 * 1000);
            saveLastMessageToLocal(sessionId);
            UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.IN_QUEUE);
        } else {
            UnicornImpl.getSessionCenter().setSessionStatus(sessionId, SessionStatusEnum.NONE);
        }
        // 203 is not in this list, so the queue entry created above survives. Example: a 200 after
        // a 203 moves the session into sessionInfos and stops its queue polling.
        if (resultCode == 200 || resultCode == 201 || resultCode == 205) {
            removeQueue(sessionId);
        }
    }

    /**
     * Called after sessions end and on foreground changes; it only ever lowers saver mode, and
     * onSessionResult raises it.
     */
    private void refreshSaverMode() {
        if (!foreground && sessionInfos.size() == 0 && queueInfos.size() == 0) {
            NIMClient.getService(AuthService.class).changeSaverMode(0);
        }
    }

    /**
     * Runs only when the session center has no entry for the session. It publishes a
     * recent-contact update from the last stored message, or from a new empty tip message stamped
     * now when none exists.
     */
    private static void saveLastMessageToLocal(String sessionId) {
        if (!UnicornImpl.getSessionCenter().hasSession(sessionId)) {
            IMMessageImpl message = (IMMessageImpl) POPManager.queryLastMessage(sessionId);
            if (message == null) {
                message = (IMMessageImpl) MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.Ysf, System.currentTimeMillis());
                message.setStatus(MsgStatusEnum.success);
                message.setMsgTypeValue(MsgTypeEnum.tips.getValue());
                message.setContent("");
            }
            ObserverNotifier.notifyRecentContact(RecentContactHelper.fromMessage(message));
        }
    }

    /**
     * Returns the last message only if it is a staff-group message whose attachment reports
     * active; otherwise null.
     */
    public static IMMessage getStaffMessage(String sessionId) {
        IMMessage message = queryStaffMessage(sessionId);
        return (message != null && ((StaffGroupAttachment) message.getAttachment()).isActive()) ? message : null;
    }

    /**
     * Any exception from the query is swallowed and treated as no message. Null is also returned
     * when the last message is not a staff-group message.
     */
    private static IMMessage queryStaffMessage(String sessionId) {
        IMMessage message = null;
        try {
            message = MessageQuery.queryLastMessage(sessionId, SessionTypeEnum.Ysf.getValue());
        } catch (Exception e) {
        }
        if (message == null || message.getAttachment() == null || !(message.getAttachment() instanceof StaffGroupAttachment)) {
            return null;
        }
        return message;
    }

    /**
     * Dropping the entry without cancelling its poll would leave a request scheduled for a session
     * that is no longer queued.
     */
    private void removeQueue(String sessionId) {
        QueueInfo queueInfo = queueInfos.remove(sessionId);
        if (queueInfo != null && queueInfo.queryTask != null) {
            handler.removeCallbacks(queueInfo.queryTask);
        }
    }

}
