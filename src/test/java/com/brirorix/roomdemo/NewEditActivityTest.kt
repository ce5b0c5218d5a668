/*
 * Checks NewEditActivity as opened from MainActivity. It covers adding a rule with field
 * validation, refusing duplicates and keeping the chosen match type and delay; loading and
 * updating an existing rule; and filling the contact field from picked contacts. Each test starts
 * with an empty database. The edit screen is built from the intent the main screen starts, so the
 * "update_task" extra takes the same path as in the app.
 */
package com.brirorix.roomdemo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton

import com.brirorix.roomdemo.activities.MainActivity
import com.brirorix.roomdemo.activities.NewEditActivity
import com.brirorix.roomdemo.database.NewMessageModel

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewEditActivityTest {

    @Before
    fun emptyDatabase() = clearDatabase()

    /** Opens NewEditActivity the way MainActivity does: with the FAB, or with a tap on row 0. */
    private fun openFromMain(tapRow: Boolean): NewEditActivity {
        // MainActivity only supplies the intent it starts; the edit activity is then built from
        // that captured intent.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        if (tapRow) {
            ruleList(main).getChildAt(0).performClick()
        } else {
            main.findViewById<FloatingActionButton>(R.id.floatingActionButton).performClick()
        }
        val activity = Robolectric.buildActivity(NewEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        return activity
    }

    /**
     * Settling after the tap lets the disk write, and the finish or toast it leads to, happen
     * before the asserts.
     */
    private fun NewEditActivity.save(received: String, reply: String) {
        findViewById<EditText>(R.id.et_received).setText(received)
        findViewById<EditText>(R.id.et_reply).setText(reply)
        findViewById<Button>(R.id.btn_save).performClick()
        settle()
    }

    @Test
    fun addStoresTrimmedUppercaseRuleAndRefusesEmptyFieldsAndDuplicates() {
        val add = openFromMain(tapRow = false)
        // Each empty field gets the "required!!" error on its own, and nothing is stored.
        add.save("", "Hi there")
        assertEquals("required!!", add.findViewById<EditText>(R.id.et_received).error)
        add.save(" hello ", "")
        assertEquals("required!!", add.findViewById<EditText>(R.id.et_reply).error)
        assertTrue(onDisk { dao().loadAllMessages() }.isEmpty())

        add.findViewById<RadioButton>(R.id.radio_similarity_match).performClick()
        add.findViewById<RadioButton>(R.id.radio_delay_seven_sec).performClick()
        // " hello " is stored as HELLO, so a lookup by that uppercase text finds it.
        add.save(" hello ", "Hi there")
        assertTrue(add.isFinishing)
        val stored = onDisk { dao().loadReplyByMsg("HELLO") }
        assertEquals("Hi there", stored.getmReply())
        assertTrue(stored.isSimilarity)
        // The seven-second radio is stored as 7000 ms.
        assertEquals(7000, stored.getmDelay())

        val again = openFromMain(tapRow = false)
        // "Hello" becomes HELLO, which already exists, so the toast shows, the screen stays open
        // and there is still one row.
        again.save("Hello", "Other")
        assertEquals("Message already Saved!!", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        assertEquals(1, onDisk { dao().loadAllMessages() }.size)
    }

    @Test
    fun rowTapShowsStoredRuleAndUpdateKeepsItsMatchAndDelay() {
        // A similarity rule with 5000 ms, so the edit screen should show those two radios checked.
        onDisk { dao().insertMessage(NewMessageModel("HELLO", "Hi there", true, true, 5000)) }
        val edit = openFromMain(tapRow = true)
        assertEquals("Update", edit.findViewById<Button>(R.id.btn_save).text)
        assertEquals("HELLO", edit.findViewById<EditText>(R.id.et_received).text.toString())
        assertTrue(edit.findViewById<RadioButton>(R.id.radio_similarity_match).isChecked)
        assertTrue(edit.findViewById<RadioButton>(R.id.radio_delay_five_sec).isChecked)

        // Only the reply changes; one row with the old match type and delay shows that the rule
        // was updated rather than a second one inserted.
        edit.save("HELLO", "Good day")
        val rules = onDisk { dao().loadAllMessages() }
        assertEquals(1, rules.size)
        assertEquals("Good day", rules[0].getmReply())
        assertTrue(rules[0].isSimilarity)
        assertEquals(5000, rules[0].getmDelay())
    }

    @Test
    fun tapOnContactsOpensPickerAndPickedNamesAddUp() {
        val edit = openFromMain(tapRow = false)
        // A tap on the contact field starts the contacts picker instead of typing.
        edit.findViewById<EditText>(R.id.edit_number).performClick()
        val pick = shadowOf(edit).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.data)

        for (name in listOf("Ann", "Bob")) {
            val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, name)
            // The fake cursor returns the name for any column the activity asks for.
            shadowOf(edit.contentResolver).setCursor(contact, object : BaseCursor() {
                override fun moveToFirst() = true
                override fun getColumnIndex(column: String) = 0
                override fun getString(index: Int) = name
            })
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(contact))
        }
        // Each picked name is appended after the text already there, joined by ", ".
        assertEquals("Ann, Bob", edit.findViewById<EditText>(R.id.edit_number).text.toString())
    }
}
