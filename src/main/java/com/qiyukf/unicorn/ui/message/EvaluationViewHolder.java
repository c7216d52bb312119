/*
 * Shows an evaluation invitation inside the message list, or a thank-you text once the attachment
 * reports that the evaluation is done. Tapping the invitation's button opens an EvaluationDialog.
 * Its onSubmit maps the chosen index to an option value and submits it through the session's
 * evaluation manager, and the result callback either closes the dialog or re-enables it. The
 * dialog field is shared between the click handler and these callbacks, and it is set back to null
 * after a successful submit.
 */
package com.qiyukf.unicorn.ui.message;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.qiyukf.basesdk.util.ui.ToastUtil;
import com.qiyukf.nim.uikit.session.viewholder.BaseMsgViewHolder;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.StateHolder;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.protocol.attach.config.EvaluationConfig;
import com.qiyukf.unicorn.protocol.attach.session.EvaluationAttachment;
import com.qiyukf.unicorn.ui.evaluate.EvaluationDialog;
import com.qiyukf.unicorn.widget.dialog.DialogHelper;

/**
 * 评价邀请
 */
public class EvaluationViewHolder extends BaseMsgViewHolder {

    private View invitationLayout;
    private TextView invitationText;
    private Button submitButton;
    private TextView thanksText;

    /**
     * Holds the open dialog so the submit callback and the close confirmation can reach it. It is
     * null after a successful submit, and the callbacks check for that.
     */
    EvaluationDialog dialog;

    @Override
    protected final int getContentResId() {
        return R.layout.ysf_message_item_evaluation;
    }

    @Override
    protected final void inflateContentView() {
        invitationLayout = view.findViewById(R.id.ysf_message_item_evaluation_invitation_layout);
        invitationText = (TextView) view.findViewById(R.id.ysf_message_item_evaluation_invitation);
        submitButton = (Button) view.findViewById(R.id.ysf_btn_message_item_evaluation);
        thanksText = (TextView) view.findViewById(R.id.ysf_message_item_evaluation_thanks);

        // Only the thank-you text takes the customized tips size (when positive) and tips color
        // (when nonzero).
        UICustomization uiCustomization = UnicornCore.getOptions().uiCustomization;
        if (uiCustomization != null) {
            if (uiCustomization.tipsTextSize > 0) {
                thanksText.setTextSize(uiCustomization.tipsTextSize);
            }
            if (uiCustomization.tipsTextColor != 0) {
                thanksText.setTextColor(uiCustomization.tipsTextColor);
            }
        }
    }

    @Override
    protected final void bindContentView() {
        final EvaluationAttachment attach = (EvaluationAttachment) message.getAttachment();
        final boolean evaluated = attach.isEvaluated();
        // The invitation and the thank-you text are mutually exclusive; the attachment's evaluated
        // flag picks which one shows.
        invitationLayout.setVisibility(evaluated ? View.GONE : View.VISIBLE);
        thanksText.setVisibility(evaluated ? View.VISIBLE : View.GONE);
        if (!evaluated) {
            invitationText.setText(attach.getDisplayText(context));
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if (StateHolder.getInstance().getActiveState() != null) {
                        StateHolder.getInstance();
                        Monitor.onViewClickEnd(null);
                    } else {
                        // A new dialog is built from the current attachment on each tap and
                        // replaces any earlier reference in the field.
                        dialog = new EvaluationDialog(context, (EvaluationAttachment) message.getAttachment());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnEvaluateListener(new EvaluationDialog.OnEvaluateListener() {
                            @Override
                            public void onSubmit(int index, String comment) {
                                // Submit is disabled and the submitting state shown before the
                                // request, so a second tap cannot send a duplicate while the first
                                // is pending.
                                dialog.setSubmitEnabled(false);
                                dialog.setSubmitting(true);
                                EvaluationAttachment attachment = (EvaluationAttachment) message.getAttachment();
                                EvaluationConfig.Option selectedItem = null;
                                EvaluationConfig evaluation = attachment.getConfig();
                                // The index refers to the attachment's own option list when it has
                                // one. Otherwise it refers to the session's evaluation config,
                                // which must then exist and hold that index.
                                if (evaluation != null && evaluation.getOptions() != null) {
                                    selectedItem = evaluation.getOptions().get(index);
                                } else {
                                    EvaluationConfig config = UnicornCore.getSessionManager().getEvaluationManager()
                                            .getEvaluationConfig(message.getSessionId());
                                    selectedItem = config.getOptions().get(index);
                                }
                                // The option's value, not the list index, is what is submitted.
                                // For example, index 0 submits whatever getValue() returns for the
                                // first option.
                                int code = selectedItem.getValue();
                                UnicornCore.getSessionManager().getEvaluationManager().submitEvaluation(message, code, comment, new RequestCallbackWrapper() {
                                    @Override
                                    public void onResult(int code, Object result, Throwable exception) {
                                        // On 200 the dialog is cancelled and released. On any
                                        // other code it is re-enabled only if it is still showing,
                                        // with a network-error toast.
                                        if (code == 200 && dialog != null) {
                                            dialog.cancel();
                                            dialog = null;
                                        } else if (code != 200 && dialog != null && dialog.isShowing()) {
                                            dialog.setSubmitEnabled(true);
                                            dialog.setSubmitting(false);
                                            ToastUtil.showText(context.getString(R.string.ysf_evaluation_submit_net_error_text));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onClose(boolean isActive) {
                                // Only an active close asks for confirmation. A which of 1 from
                                // the confirm dialog shows the evaluation dialog again, if it
                                // still exists.
                                if (isActive) {
                                    DialogHelper.showConfirmDialog(context, null, context.getString(R.string.ysf_evaluation_dialog_message),
                                            context.getString(R.string.ysf_yes), context.getString(R.string.ysf_no),
                                            false, new DialogHelper.OnDialogClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    if (which == 1 && dialog != null) {
                                                        dialog.show();
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                        dialog.show();
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        } else {
            thanksText.setText(attach.getDisplayText(context));
            thanksText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected final boolean isMiddleItem() {
        return true;
    }

    @Override
    protected final boolean isShowHeadImage() {
        return false;
    }
}
