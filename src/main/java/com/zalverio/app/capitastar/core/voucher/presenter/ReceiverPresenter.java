package com.zalverio.app.capitastar.core.voucher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverRecord;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ReceiverDetailView;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.RecipientGiftDetailsView;

import java.util.ArrayList;

import app.valnonia.EcvReceiverPresenter;

/**
 * Sends a gift's reminder for the recipient details screen in its remind flow, through the gift
 * reminder request of EcvReceiverPresenter (the gift's first receiver, the message and the sender
 * name of the record set last).
 */
public class ReceiverPresenter implements RecipientGiftDetailsView {

    private final EcvReceiverPresenter reminderSender = new EcvReceiverPresenter();
    private ReceiverDetailView view;
    private ReceiverRecord receiverRecord;

    public void attachView(ReceiverDetailView view) {
        this.view = view;
        reminderSender.attachView(this);
    }

    public void detachView() {
        view = null;
        reminderSender.onRetry();
    }

    public void setReceiverRecord(ReceiverRecord receiverRecord) {
        this.receiverRecord = receiverRecord;
    }

    /**
     * Does nothing before a record with a receiver is set.
     */
    public void sendReminder() {
        if (receiverRecord == null || receiverRecord.getReceivers() == null || receiverRecord.getReceivers().isEmpty()) {
            return;
        }
        ArrayList<RecipientModel> recipients = new ArrayList<>();
        for (ReceiverModel receiver : receiverRecord.getReceivers()) {
            // An email receiver is sent by email, any other by SMS to its phone number.
            recipients.add(!TextUtils.isEmpty(receiver.getEmail())
                    ? new RecipientModel(receiver.getName(), receiver.getEmail())
                    : new RecipientModel(receiver.getName(), receiver.getPhoneNumber(), false));
        }
        RecipientDetailsModel details = new RecipientDetailsModel();
        details.setRecipientModels(recipients);
        details.setReceiverMessage(receiverRecord.getMessage());
        details.setReceiverYourName(receiverRecord.getSenderName());
        details.setCardNumber(receiverRecord.getCardNumber());
        reminderSender.submitReceiver(details);
    }

    // The reminder request's callbacks.

    @Override
    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public void showSuccessDialog() {
        if (view != null) {
            view.onReminderSent();
        }
    }

    @Override
    public void showLoader() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoader() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void showTimeoutDialog() {
        if (view != null) {
            view.showTimeoutDialog();
        }
    }
}
