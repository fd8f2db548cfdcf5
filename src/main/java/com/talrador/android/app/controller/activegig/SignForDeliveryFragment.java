package com.talrador.android.app.controller.activegig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.talrador.android.app.R;
import com.talrador.android.app.controller.base.TalradorFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The recipient signs on the pad. Submit saves the signature as a PNG file and returns its path to
 * the caller as the activity result; cancel returns no result.
 */
public class SignForDeliveryFragment extends TalradorFragment {

    // UI, bound by SignForDeliveryFragment_ViewBinding
    protected SignaturePad mSignaturePad;
    protected Button mClearButton;
    protected Button mSaveButton;

    public static SignForDeliveryFragment newInstance() {
        return new SignForDeliveryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_for_delivery, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Clear and save are enabled only while the pad holds a signature.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                mClearButton.setEnabled(true);
                mSaveButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                mClearButton.setEnabled(false);
                mSaveButton.setEnabled(false);
            }
        });

        return view;
    }

    protected void onClearClick() {
        mSignaturePad.clear();
    }

    protected void onSubmitClick() {
        File signatureFile = new File(getActivity().getFilesDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(signatureFile)) {
            mSignaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            toast(R.string.error_generic);
            return;
        }

        Intent dataIntent = new Intent();
        // The caller reads this string as a file path.
        dataIntent.putExtra("SignForDeliveryFragment.SignatureUri", signatureFile.getAbsolutePath());
        getActivity().setResult(Activity.RESULT_OK, dataIntent);
        getActivity().finish();
    }

    protected void onCancelClick() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }
}
