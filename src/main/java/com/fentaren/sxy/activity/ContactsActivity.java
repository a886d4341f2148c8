/*
 * Shows the device's contacts in a list and returns the tapped phone number to the caller as a
 * result. initView creates an empty list and starts a background thread that queries every
 * contact, computes its pinyin, runs one more query per contact for its numbers, and then posts
 * the RecyclerView and adapter setup to the UI thread. A side bar lets the user jump to a letter
 * through the adapter's section lookup. Tapping a number sets RESULT_OK with the number under
 * PHONE_EXTRA and closes the screen.
 */
package com.fentaren.sxy.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.ContactsAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.Contact;
import com.fentaren.sxy.utils.PinyinUtils;
import com.fentaren.sxy.view.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends AppCompatActivity implements ContactsAdapter.PhoneNumberClickListener, DataViewInitializer,
        SideBar.OnTouchingLetterChangedListener {

  /**
   * Key of the result extra that carries the selected phone number back to the caller.
   */
  public static final String PHONE_EXTRA = "phone";

  @BindView(R.id.title)
  TextView tvTitle;

  @BindView(R.id.recycler_view)
  RecyclerView rvContacts;

  @BindView(R.id.side_bar)
  SideBar sideBar;

  ContactsAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_contacts);
    super.onCreate(savedInstanceState);
  }

  /**
   * Created in initView before the loader thread starts and filled only by that thread; the
   * adapter is built after loading ends, so the list does not change while it is shown.
   */
  List<Contact> contacts;

  private void initSideBar() {
    sideBar.setOnTouchingLetterChangedListener(this);
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvContacts.setLayoutManager(layoutManager);
    adapter = new ContactsAdapter(this, contacts);
    adapter.setOnPhoneNumberClickListener(this);
    rvContacts.setAdapter(adapter);
  }

  /**
   * Runs on a worker thread: it reads contacts sorted by the primary sort key and hands the result
   * to the UI thread only at the end.
   */
  private void loadContacts() {
    ContentResolver resolver = getContentResolver();
    Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
    // If the query returns null, nothing is added and initRecyclerView is never posted, so the
    // list gets no adapter at all.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        Contact contact = new Contact();
        // 获取联系人的姓名
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        contact.setName(name);
        // 获得拼音
        String pinyin = PinyinUtils.getPinYin(name);
        contact.setPinyin(pinyin);
        LogUtils.e("联系人名字：" + name + "拼音:" + pinyin);
        // 获得联系人的ID号
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        // 获得联系人的电话号码
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
        List<String> phoneNumbers = new ArrayList<>();
        while (phones.moveToNext()) {
          String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
          // Spaces are removed, so "138 0000 0000" is stored as "13800000000"; a null number is
          // still added to the list.
          if (phoneNumber != null && phoneNumber.contains(" ")) {
            phoneNumber = phoneNumber.replace(" ", "");
          }
          phoneNumbers.add(phoneNumber);
          LogUtils.e("联系人手机:" + phoneNumber);
          // Called again for every number with the same list; a contact with no numbers never
          // reaches this call.
          contact.setPhones(phoneNumbers);
        }
        phones.close();
        contacts.add(contact);
      }
      cursor.close();
      // RecyclerView setup must happen on the UI thread, so it is posted from the worker instead
      // of being called here.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          initRecyclerView();
        }
      });
    }
  }

  @OnClick(R.id.title_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_back:
        finish();
        break;
    }
  }

  @Override
  public void onPhoneNumberClick(String phone) {
    Intent intent = new Intent();
    intent.putExtra(PHONE_EXTRA, phone);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onTouchingLetterChanged(String s) {
    int position = 0;
    // Before loading ends there is no adapter, position stays 0, and any letter scrolls the list
    // to the top.
    if (adapter != null) {
      position = adapter.getPositionForSection(s.charAt(0));
    }
    if (position != -1) {
      rvContacts.scrollToPosition(position);
    } else if (s.contains("#")) {
      rvContacts.scrollToPosition(0);
    }
  }

  @Override
  public void initView() {
    tvTitle.setText("联系人");
    initSideBar();
    contacts = new ArrayList<>();
    new Thread(new Runnable() {
      @Override
      public void run() {
        long start = System.currentTimeMillis();
        loadContacts();
        LogUtils.e("查询联系人花费时间：" + (System.currentTimeMillis() - start));
      }
    }).start();
  }

  @Override
  public void initData() {

  }
}
