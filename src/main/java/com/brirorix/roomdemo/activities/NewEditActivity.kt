/*
 * Creates or edits one stored auto-reply rule made of a received text, a reply text, a match mode
 * and a delay. With an "update_task" extra, the rule with that id is loaded on the disk executor
 * and copied into the form on the UI thread. The radio handlers write the user's choices into
 * isSimilarity and mDelay, and saving packs those into a NewMessageModel together with isOn.
 * Saving also runs on the disk executor. It inserts only when no rule with the same uppercased
 * received text exists, and otherwise updates the row by mMessageId. A banner loads on every open,
 * and an interstitial is tried on every second open.
 */
package com.brirorix.roomdemo.activities

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.brirorix.roomdemo.R
import com.brirorix.roomdemo.ads.AdaptiveAds
import com.brirorix.roomdemo.ads.InterstitialAdsSingleton
import com.brirorix.roomdemo.database.AppExecutors
import com.brirorix.roomdemo.database.NewAppDatabase
import com.brirorix.roomdemo.database.NewMessageModel
import com.brirorix.roomdemo.extension.showToast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.util.Locale

class NewEditActivity : AppCompatActivity() {

    //adView
    var adView: AdView? = null
    var adContainerView: FrameLayout? = null

    private var mDb: NewAppDatabase? = null
    /**
     * Id of the rule being edited. It is set only in update mode and is written onto the model
     * before updateMessage.
     */
    var mMessageId = 0
    /**
     * Defaults for a new rule are exact match, active, and the 1000 delay tied to the one-second
     * button. populateUI overwrites all three when editing.
     */
    private var isSimilarity = false
    private var isOn = true
    private var mDelay = 1000

    //contacts
    private var PICK_CONTACT = 0
    /**
     * Collects the names of every contact picked while this activity lives. Each pick appends to
     * it, so the field shows a growing comma-separated list.
     */
    private val builder = StringBuilder()
    private var progressBar: ProgressBar? = null
    /**
     * Shared across instances, so the count survives between separate opens of this screen.
     */
    companion object{
        var count = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_edit)

        // Every second creation shows an interstitial and then resets the counter. The sequence 1,
        // 2→0, 1, 2→0 gives an ad on the 2nd, 4th, ... open.
        count++
        if (count==2){
            intertstialAds()
            count = 0
        }
        showAdaptiveAds()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        initViews()

        mDb = NewAppDatabase.getInstance(applicationContext)

        if (intent != null && intent.hasExtra("update_task")){
            val btn_save = findViewById<Button>(R.id.btn_save)
            btn_save.text = "Update"
            // If the extra is present but holds no int, the id falls back to -1.
            mMessageId = intent.getIntExtra("update_task", -1)
            // The lookup runs on the disk executor; populateUI touches views, so it runs on the
            // UI thread.
            AppExecutors.getInstance().diskIO().execute {
                val message = mDb!!.newMessageDao().loadMessageById(mMessageId)
                runOnUiThread { populateUI(message) }
            }
        }

        //back button
        val img_back = findViewById<ImageView>(R.id.img_back)
        img_back.setOnClickListener {
            finish()
        }
    }

    /**
     * A null model means no row matched the id, so the form keeps its blank defaults.
     */
    private fun populateUI(message: NewMessageModel?) {
        if (message == null){
            return
        }

        val et_received = findViewById<EditText>(R.id.et_received)
        et_received.setText(message.getmReceived())
        val et_reply = findViewById<EditText>(R.id.et_reply)
        et_reply.setText(message.getmReply())
        // Copying the stored flags into the fields lets a save without radio clicks keep the
        // stored values.
        isOn = message.isActive()
        isSimilarity = message.isSimilarity()
        mDelay = message.getmDelay()

        if (message.isSimilarity()){
            findViewById<RadioButton>(R.id.radio_similarity_match).isChecked = true
        }else{
            findViewById<RadioButton>(R.id.radio_exact_match).isChecked = true
        }

        // Only the three delays the handlers can set have a matching button. Any other stored
        // delay is kept in mDelay, but no delay button is checked from here.
        if (mDelay==1000){
            findViewById<RadioButton>(R.id.radio_delay_one_sec).isChecked = true
        }
        if(mDelay==5000){
            findViewById<RadioButton>(R.id.radio_delay_five_sec).isChecked = true
        }
        if(mDelay==7000){
            findViewById<RadioButton>(R.id.radio_delay_seven_sec).isChecked = true
        }
    }

    //init all views
    private fun initViews() {
        val btn_save = findViewById<Button>(R.id.btn_save)
        btn_save.setOnClickListener {
            onSaveButtonClicked()
        }
        // Picked contacts come back to onActivityResult.
        findViewById<EditText>(R.id.edit_number).setOnClickListener {
            // The request code is PICK_CONTACT, which is 0, and onActivityResult checks it before
            // reading the result.
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT)
        }
    }

    //getting info of selected contact
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (PICK_CONTACT == reqCode && resultCode == RESULT_OK) {
            val contactData = data!!.data
            val c: Cursor =
                contentResolver.query(contactData!!, null, null, null, null)!!

            // Only the first row of the returned contact is read, and its display name is appended
            // to builder.
            if (c.moveToFirst()) {
                val name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                if (builder.isEmpty()) {
                    builder.append(name)
                } else {
                    builder.append(", $name")
                }
                val edit_number = findViewById<EditText>(R.id.edit_number)
                edit_number.setText(builder)
            }
        }
    }

    //save button method
    private fun onSaveButtonClicked() {
        try {
            val et_received = findViewById<EditText>(R.id.et_received)
            // The received text is checked first, so an empty reply is flagged only once the
            // received text is filled in.
            if (et_received.text.toString().trim().isEmpty()) {
                et_received.error = "required!!"
            } else {
                val et_reply = findViewById<EditText>(R.id.et_reply)
                if (et_reply.text.toString().trim().isEmpty()) {
                    et_reply.error = "required!!"
                } else {
                //convert message in uppercase
                val et_received = findViewById<EditText>(R.id.et_received)
                // Received text is trimmed and uppercased with the default locale, so " hello" is
                // stored and looked up as "HELLO".
                val msgReceived = et_received.text.toString().trim()
                    .uppercase(Locale.getDefault())

                //keep reply as gave

                val et_reply = findViewById<EditText>(R.id.et_reply)
                // The reply is stored untrimmed, with its spaces and case as typed.
                val msgReply = et_reply.text.toString()

                val msg = NewMessageModel(msgReceived, msgReply, isOn, isSimilarity, mDelay)

                AppExecutors.getInstance().diskIO().execute {
                    // The mode is decided from the launch intent, not from mMessageId.
                    if (!intent.hasExtra("update_task")) {
                        // The duplicate check uses the same uppercased text that will be stored.
                        // If a match is found, nothing is written and a toast is posted to the UI
                        // thread.
                        val msgPresent = mDb!!.newMessageDao().loadReplyByMsg(msgReceived)
                        if (msgPresent == null) {
                            mDb!!.newMessageDao().insertMessage(msg)
                            finish()
                        } else {
                            runOnUiThread { showToast(this, "Message already Saved!!") }
                        }
                    } else {
                        // Reusing the loaded id makes updateMessage replace that row instead of
                        // adding a new one.
                        msg.setId(mMessageId)
                        mDb!!.newMessageDao().updateMessage(msg)
                        finish()
                    }
                }
            }
        }
        }catch (e: Exception){
            Log.d("error_", e.message.toString())
        }

        // This runs right after the background task is queued, not when it finishes.
        val progress = findViewById<ConstraintLayout>(R.id.progress)
        progress.visibility = View.GONE
    }

    /**
     * Click handler for the match-mode radio group. Only a button that is now checked changes
     * isSimilarity, which save reads later.
     */
    fun onRadioBtnMatchClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked()
            when(view.getId()) {
                R.id.radio_exact_match -> if (checked) {
                    isSimilarity = false
                }
                R.id.radio_similarity_match -> if (checked) {
                    isSimilarity = true
                }
            }
        }
    }

    /**
     * Maps the delay buttons to 1000, 5000 or 7000, matching the values populateUI checks when
     * editing.
     */
    fun onRadioBtnDelayClicked(view: View) {
        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked()

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.radio_delay_one_sec -> if (checked) {
                    mDelay = 1000
                }
                R.id.radio_delay_five_sec -> if (checked) {
                    mDelay = 5000
                }
                R.id.radio_delay_seven_sec -> if (checked) {
                    mDelay = 7000
                }
            }
        }
    }

    //show adaptive ads
    private fun showAdaptiveAds() {
        val ads = AdaptiveAds(this@NewEditActivity)
        adContainerView = findViewById(R.id.adContainerView)
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.admob_banner_id)
        adContainerView!!.addView(adView)
        // The request is built with a fixed test device id, and the banner size comes from
        // AdaptiveAds for this activity.
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
        adView!!.adSize = ads.adSize
        adView!!.loadAd(adRequest)
    }


    //intertstial ads
    private fun intertstialAds() {
        val interstitialAdsSingleton = InterstitialAdsSingleton.getInstance()
        // The interstitial is shown only if the singleton's ad has already loaded. Otherwise this
        // call does nothing.
        if (interstitialAdsSingleton.ad.isLoaded) {
            interstitialAdsSingleton.ad.show()
        }
    }
}
