/*
 * A modal message dialog with confirm and cancel buttons and a close icon, built from an inflated
 * layout in the constructor and attached as content in onCreate. All three views send clicks to
 * the one onClick handler, which either dismisses the dialog or forwards the click to a listener
 * the caller supplied.
 */
package com.telsatra.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsatra.client.R;

public class CustomNoTitleDialog extends Dialog implements View.OnClickListener{
    private Button mConfirm;
    private Button mCancel;
    private TextView msg;
    private ImageView mClose;
    private View.OnClickListener confirmListener;
    private LinearLayout view;
    private View.OnClickListener CancelListener;
    public CustomNoTitleDialog(Context context,String message,String ok,String cancle) {
        super(context, R.style.custom_dialog);
        // The layout is inflated here rather than in onCreate, so the message, button texts and
        // listeners are set before the dialog is shown.
        view =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_no_title_dialog,null);
        mConfirm = (Button) view.findViewById(R.id.custom_dialog_confirm);
        mCancel=(Button) view.findViewById(R.id.custom_dialog_cancel);
        msg=(TextView) view.findViewById(R.id.dialog_message);
        mClose=(ImageView) view.findViewById(R.id.dialog_colse);
        msg.setText(message);
        mConfirm.setText(ok);
        mCancel.setText(cancle);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Touching outside the dialog does not close it, but the back key still does through
        // onKeyDown.
        setCancelable(false);
    }

    /**
     * Only makes the close icon visible; nothing here hides it again.
     */
    public void setCloseVisible(){
        mClose.setVisibility(View.VISIBLE);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        // A null argument is ignored, so a listener that has been set cannot be cleared.
        if(confirmListener!=null) {
            this.confirmListener = confirmListener;
        }
    }

    public void setCancelListener(View.OnClickListener CancelListener){
        if(CancelListener!=null){
            this.CancelListener = CancelListener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_colse:
                dismiss();
                break;
            case R.id.custom_dialog_cancel:
                // Without a cancel listener, cancel just dismisses; a set listener replaces that,
                // so it must dismiss the dialog itself if needed.
                if (CancelListener != null) {
                    CancelListener.onClick(v);
                }else{
                    dismiss();
                }
                break;
            case R.id.custom_dialog_confirm:
                // Confirm never dismisses the dialog by itself, and with no listener the click
                // does nothing.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After dismissing, the key event is still passed on to the superclass.
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

}
