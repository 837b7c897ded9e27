package cn.talvivan.android.tourpic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talvivan.model.PhoneContacter;
import cn.talvivan.model.User;

/**
 * "Done" on the companion list: hands back the picked people as a JSON array of {"Name",
 * "Phone"} under "PhoneNum" (the form the list is started with) and closes the list.
 */
class FinishClick implements View.OnClickListener {

    private final AccompanyListActivity host;

    FinishClick(AccompanyListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        JSONArray picked = new JSONArray();
        java.util.Set<String> added = new java.util.HashSet<String>();
        try {
            for (User user : host.userList) {
                add(picked, added, user.getNick(), user.getTelephone());
            }
            for (PhoneContacter contacter : host.contactList) {
                add(picked, added, contacter.getName(), contacter.getTelephone());
            }
            for (String phone : host.phoneNumbers) {
                add(picked, added, "", phone);
            }
        } catch (JSONException e) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("PhoneNum", picked.toString());
        host.setResult(Activity.RESULT_OK, data);
        host.finish();
    }

    /** Adds a picked person once per number. */
    private void add(JSONArray picked, java.util.Set<String> added, String name, String phone)
            throws JSONException {
        if (phone == null || phone.isEmpty() || !host.phoneNumbers.contains(phone) || !added.add(phone)) {
            return;
        }
        JSONObject person = new JSONObject();
        person.put("Name", name);
        person.put("Phone", phone);
        picked.put(person);
    }
}
