/*
 * Passes contact-change broadcasts to one registered listener. onReceive keeps only the
 * com.melvenia.polychrome.contact.action action and rebuilds the Contact2 from the intent extras.
 * It attaches the optional bitmap before calling onContactChanged. Broadcasts that arrive before
 * setListener is called are dropped.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.melvenia.polychrome.contact.model.Contact2;
import com.melvenia.polychrome.util.LogUtil;

public class ContactChangeBroadcast extends BroadcastReceiver {
    private ContactChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.melvenia.polychrome.contact.action".equals(intent.getAction())) {
            // The type extra defaults to 0 when the sender left it out.
            int type = intent.getIntExtra("type", 0);
            Contact2 contact = (Contact2) intent.getSerializableExtra("contact");
            Bitmap photoBitmap = (Bitmap) intent.getParcelableExtra("bitmap");
            // Both a listener and a contact are required; otherwise the broadcast is ignored.
            if (listener != null && contact != null) {
                LogUtil.log("contact:" + contact.getDisplayName());
                // The photo is attached only when one was sent, so any bitmap the contact already
                // holds is otherwise kept.
                if (photoBitmap != null) {
                    contact.setPhotoBitmap(photoBitmap);
                }
                listener.onContactChanged(contact, type);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setListener(ContactChangeListener listener) {
        this.listener = listener;
    }

    public interface ContactChangeListener {
        public void onContactChanged(Contact2 contact2, int type);
    }
}
