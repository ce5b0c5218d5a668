/*
 * Shows the stored messages from the Room database in a list and lets the user delete a message by
 * swiping or flip its active flag. It also shows whether the app has notification listener access.
 * onCreate sets up the ad banner, starts MsgNotifyService, and wires the list, the add button and
 * the swipe handler. onResume and each database change call retrieveTasks, which loads the rows on
 * the disk executor and hands them to the adapter on the UI thread. Access is checked at creation
 * and on every return from another activity, which updates an icon and a stored preference.
 */
package com.brirorix.roomdemo.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brirorix.roomdemo.R
import com.brirorix.roomdemo.adaptors.NewMessageAdaptor
import com.brirorix.roomdemo.ads.AdaptiveAds
import com.brirorix.roomdemo.database.AppExecutors
import com.brirorix.roomdemo.database.NewAppDatabase
import com.brirorix.roomdemo.database.NewMessageModel
import com.brirorix.roomdemo.extension.rateApp
import com.brirorix.roomdemo.notifications.MsgNotifyService
import com.brirorix.roomdemo.preferences.SharedPreference
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class MainActivity : AppCompatActivity(), NewMessageAdaptor.MsgActivation {

    private var mAdapter: NewMessageAdaptor? = null
    private var mDb: NewAppDatabase? = null
    /**
     * These hold the fields of the message last loaded by setActivation. They are written on a
     * disk executor thread, not the UI thread.
     */
    var mSimilarity = false
    var mRec = ""
    var mRep = ""
    var mIsActive = true
    /**
     * Starts at 1000, but setActivation overwrites it with the loaded row's delay before it is
     * used.
     */
    var mDelay = 1000

    var adView: AdView? = null
    var adContainerView: FrameLayout? = null

    companion object{
        const val REQUEST_CODE_DATA = 1001
        const val IS_UPDATE_MESSAGE = "IS_UPDATE_MESSAGE"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        showAdaptiveAds()

        // The service is started on every onCreate, including each time the activity is recreated.
        startService(Intent(this, MsgNotifyService::class.java))

        findViewById<AppCompatTextView>(R.id.notification_layout).setOnClickListener {
            openNotificationAccess()
        }

        // Set the FAB to open the NewEditActivity
        findViewById<FloatingActionButton>(R.id.floatingActionButton).setOnClickListener {
            val addTaskIntent = Intent(this@MainActivity, NewEditActivity::class.java)
            startActivity(addTaskIntent)
        }

        this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The activity is passed twice: once as the context and once as the MsgActivation callback
        // that receives setActivation.
        mAdapter = NewMessageAdaptor(this, this)
        this.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // onCreate assigns this before onResume runs, so the `!!` in retrieveTasks does not meet a
        // null from the normal lifecycle order.
        mDb = NewAppDatabase.getInstance(applicationContext)

        val helper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean { return false }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                    // Room rejects database work on the main thread, so the delete runs on the
                    // disk executor. The position and list are read now, at the swipe, before a
                    // later reload can change them.
                    val position = viewHolder.adapterPosition
                    val tasks: List<NewMessageModel> = mAdapter!!.getTasks()
                    AppExecutors.getInstance().diskIO().execute(Runnable {
                        mDb?.newMessageDao()?.delete(tasks[position])
                        // The reload runs after the delete on the same disk thread, so the removed
                        // row disappears once the adapter gets the new list.
                        retrieveTasks()
                    })
                }
            })

        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        checkIfPermisionGiven()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Any activity returning here, including the settings
        // screen opened with code 100, triggers a fresh access check.
        checkIfPermisionGiven()
    }

    private fun isNotificationServiceRunning(): Boolean {
        val enabledNotificationListeners = NotificationManagerCompat.getEnabledListenerPackages(applicationContext)
        // True only when this package appears exactly once among the packages with notification
        // listener access enabled.
        return enabledNotificationListeners.count { it == packageName } == 1
    }

    private fun checkIfPermisionGiven() {
        if (this.isNotificationServiceRunning()) {
            // The status is shown as the text view's left drawable; the other three positions are
            // cleared.
            findViewById<AppCompatTextView>(R.id.notification_layout).setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.drawable.notification_turned_on),
                null,
                null,
                null
            )
            // The access state is saved through SharedPreference so it outlasts this screen.
            this.setPreference(true)
        } else {
            findViewById<AppCompatTextView>(R.id.notification_layout).setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.drawable.notification_not_on),
                null,
                null,
                null
            )
            this.setPreference(false)
        }
    }

    private fun openNotificationAccess(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            TODO("VERSION.SDK_INT < LOLLIPOP_MR1")
        } else {
            startActivityForResult(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 100)
        }
    }

    override fun onResume() {
        super.onResume()
        this.retrieveTasks()
    }

    /**
     * Loading happens off the main thread. The adapter is updated only inside runOnUiThread,
     * because RecyclerView must be touched from the UI thread.
     */
    fun retrieveTasks() {
        AppExecutors.getInstance().diskIO().execute(Runnable {
            val list: List<NewMessageModel> = mDb!!.newMessageDao().loadAllMessages()
            this@MainActivity.runOnUiThread(Runnable {
                mAdapter!!.setTasks(list)
                mAdapter!!.notifyDataSetChanged()
            })
        })
    }

    /**
     * Loads the row by id, then builds a new model with the same fields and the active flag
     * inverted, and writes it back under the same id. If no row has that id, nothing changes, but
     * the toast below still appears.
     */
    override fun setActivation(view: View?, id: Int) {

        AppExecutors.getInstance().diskIO().execute(Runnable {
            val message: NewMessageModel? = mDb!!.newMessageDao().loadMessageById(id)
            message?.let{
                mRec = message.getmReceived()
                mRep = message.getmReply()
                mSimilarity = message.isSimilarity()
                mDelay = message.getmDelay()
                if (message.isActive()) {
                    // Example: an active row comes back with active = false; an inactive row (in
                    // the else branch) comes back with true.
                    val newMessageModel = NewMessageModel(mRec, mRep, false, mSimilarity, mDelay)
                    AppExecutors.getInstance().diskIO().execute(Runnable {
                        newMessageModel.setId(id)
                        mDb!!.newMessageDao().updateMessage(newMessageModel)
                    })
                } else {
                    val newMessageModel = NewMessageModel(mRec, mRep, true, mSimilarity, mDelay)
                    AppExecutors.getInstance().diskIO().execute(Runnable {
                        newMessageModel.setId(id)
                        mDb!!.newMessageDao().updateMessage(newMessageModel)
                    })
                }
                // The reload is queued separately from the update task above, so it is not tied to
                // the update finishing first.
                retrieveTasks()
            }
        })
        // The toast appears right away, before the background update has run.
        Toast.makeText(this, "Updated", Toast.LENGTH_SHORT).show()
    }

    // Show Rating Dialog
    private fun showRatingDialog(): AlertDialog {

        val inflater = LayoutInflater.from(this)
        val builder = AlertDialog.Builder(this)
        val view = inflater.inflate(R.layout.rating_dialog_item, null)

        val btnExit = view.findViewById<ImageView>(R.id.btn_exit)
        val btnRate = view.findViewById<ImageView>(R.id.btn_rate)

        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        btnExit.setOnClickListener {
            // super.onBackPressed calls AppCompatActivity's back handling directly, which skips
            // the override below that would open this dialog again.
            finish()
            super.onBackPressed()
        }

        btnRate.setOnClickListener {
            rateApp(this)
            dialog.dismiss()
        }
        return dialog
    }


    /**
     * Back always opens the rating dialog. Because it is cancelable, tapping outside it closes the
     * dialog and keeps the activity open.
     */
    override fun onBackPressed() {
        val dialog = showRatingDialog()
        dialog.show()
    }

    private fun showAdaptiveAds(){
        val adaptive = AdaptiveAds(this)
        adContainerView = findViewById(R.id.adContainerView)
        adView = AdView(this)
        adView!!.adUnitId = getString(R.string.admob_banner_id)
        adContainerView!!.addView(adView)

        val adRequest = AdRequest.Builder().build()
        // The size is set before loadAd, since the request is made with whatever size the AdView
        // has at that point.
        adView!!.adSize = adaptive.adSize
        adView!!.loadAd(adRequest)
    }

    private fun setPreference(value: Boolean) {

        // A new SharedPreference wrapper is created on each call.
        val settings = SharedPreference(this)
        settings.setPrefValue(value)
    }
}
