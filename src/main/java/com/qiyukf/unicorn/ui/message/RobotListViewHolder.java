/*
 * Adapts a robot answer to the clickable-list bubble: the header and footer come from the
 * attachment, and each row is a suggested question. Tapping a row sends that question into the
 * session. The rating buttons send a RobotEvaluationAttachment and, once the server confirms,
 * store the rating in the answer. Rating is allowed only when the answer's session id matches the
 * current session id for this chat.
 */
package com.qiyukf.unicorn.ui.message;

import android.text.TextUtils;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.messaging.MessageSender;
import com.qiyukf.unicorn.protocol.attach.robot.RobotAnswerAttachment;
import com.qiyukf.unicorn.protocol.attach.session.QuestionAttachment;
import com.qiyukf.unicorn.protocol.attach.session.RobotEvaluationAttachment;

import java.util.List;

/**
 * 机器人问题列表
 */
public class RobotListViewHolder extends ClickableListViewHolder<RobotAnswerAttachment.Question> {

    /**
     * A session id of 0 never counts as owned, even if the current session id is also 0.
     */
    private boolean isOwnedByCurrentUser(RobotAnswerAttachment attachment) {
        return attachment.getSessionId() != 0
                && attachment.getSessionId() == UnicornCore.getSessionManager().getCurrentSessionId(message.getSessionId());
    }

    @Override
    protected final String getHeaderText() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        List<RobotAnswerAttachment.Question> items = attachment.getQuestions();
        // When there is no header and exactly one question carries a non-empty answer, that answer
        // becomes the header. getItems then returns null, so no rows are shown. For example, an
        // empty header and one question with answer "A" show just "A".
        if (TextUtils.isEmpty(attachment.getHeader())
                && items != null && items.size() == 1
                && !TextUtils.isEmpty(items.get(0).answer)) {
            return items.get(0).answer;
        } else if (!TextUtils.isEmpty(attachment.getHeader())) {
            return attachment.getHeader();
        }

        return null;
    }

    @Override
    protected final String getFooterText() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.getFooter();
    }

    @Override
    protected final List<RobotAnswerAttachment.Question> getItems() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        List<RobotAnswerAttachment.Question> items = attachment.getQuestions();
        // Must mirror the condition in getHeaderText, so a single answer is not shown both as the
        // header and as a row.
        if (TextUtils.isEmpty(attachment.getHeader())
                && items != null && items.size() == 1
                && !TextUtils.isEmpty(items.get(0).answer)) {
            return null;
        }

        return items;
    }

    @Override
    protected final boolean isHeaderRichText() {
        message.getAttachment();
        return true;
    }

    @Override
    protected final boolean isFooterRichText() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.isFooterRich();
    }

    @Override
    protected final boolean isEvaluable() {
        final RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        // The buttons appear only when a rating value above 0 is stored and the answer belongs to
        // the current session.
        return attachment.getEvaluation() > 0 && isOwnedByCurrentUser(attachment);
    }

    @Override
    protected final boolean canEvaluate() {
        return isOwnedByCurrentUser((RobotAnswerAttachment) message.getAttachment());
    }

    @Override
    protected final int getEvaluateState() {
        RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        return attachment.getEvaluation();
    }

    @Override
    protected final void bindItemText(TextView textView, RobotAnswerAttachment.Question item) {
        textView.setText(item.question);
    }

    @Override
    protected final void onItemClicked(RobotAnswerAttachment.Question item) {
        RobotAnswerAttachment.Question selectedItem = item;
        String sessionId = message.getSessionId();
        // In session mode 1 the question is sent as a custom QuestionAttachment carrying its id.
        // Otherwise it is sent as plain text already marked successful.
        if (UnicornCore.getSessionManager().getSessionMode(sessionId) == 1) {
            QuestionAttachment attachment = new QuestionAttachment();
            attachment.setQuestionId(selectedItem.id);
            attachment.setQuestion(selectedItem.question);
            IMMessage outgoing = MessageBuilder.createCustomMessage(message.getSessionId(),
                    message.getSessionType(), attachment);
            getAdapter().getContainer().sendMessage(outgoing);
        } else {
            IMMessage outgoing = MessageBuilder.createTextMessage(message.getSessionId(),
                    message.getSessionType(), selectedItem.question);
            outgoing.setStatus(MsgStatusEnum.success);
            getAdapter().getContainer().sendMessage(outgoing);
        }
    }

    @Override
    protected final void setEvaluateSelected(final int state) {
        // The buttons update right away. The attachment stores the new rating only after a 200
        // reply, and the message status update then records it, so a rebind after a failed send
        // shows the old rating again.
        super.setEvaluateSelected(state);
        final RobotAnswerAttachment attachment = (RobotAnswerAttachment) message.getAttachment();
        RobotEvaluationAttachment attach = new RobotEvaluationAttachment();
        attach.setMsgId(message.getUuid());
        attach.setEvaluation(state);
        MessageSender.send(attach,
                message.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == 200) {
                    attachment.setEvaluation(state);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message, false);
                }
            }
        });
    }
}
