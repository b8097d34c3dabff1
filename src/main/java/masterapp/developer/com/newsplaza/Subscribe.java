/*
 * Runs a subscription form: six topic checkboxes keep selectedTopics in step through
 * onCheckedChanged, and the button's click is handed to SubscribeClickListener with this activity.
 * The network step reads the static email, username and topics rather than the form fields, so
 * those must be filled (topics through joinTopics) before a SubscribeTask runs. SubscribeTask
 * shows a blocking progress dialog, sends the three values as a GET query on a worker thread, and
 * turns the reply text into a coloured snackbar on layoutView, which onCreate must have set first.
 */
package masterapp.developer.com.newsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Subscribe extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    EditText emailField;
    EditText nameField;
    /**
     * Static so the task can reach the root view for its snackbars; it is reassigned on each
     * onCreate.
     */
    public static View layoutView;
    Button subscribeButton;
    CheckBox businessCheckBox ,  entertainmentCheckBox   ,  sportsCheckBox      ,  technologyCheckBox     ,  lifestyleCheckBox  ,  trendingCheckBox;




    /**
     * Shared request values read by sendRequest; topics is written by joinTopics, while email and
     * username are not set anywhere in this class.
     */
    public static String topics , email , username;
    /**
     * Topic tokens in the order their boxes were checked, with no duplicates; that order carries
     * into the joined topics string.
     */
    List<String> selectedTopics = new ArrayList<>();

  /**
   * Builds topics by prefixing each item's toString() with "$" and concatenating, so ["business",
   * "sports"] gives "$business$sports" and an empty list gives an empty string, which still
   * replaces any earlier value.
   */
  public static void joinTopics(List topicList){
      String output = "";
        for(int i = 0 ; i < topicList.size() ; i++){
            output = output.concat("$"+topicList.get(i).toString());
        }
      MessageUtils.logMessage("Result "+output);
      topics = output;
    }
    /**
     * Null or empty input gives false before the pattern is tried; otherwise the whole sequence
     * must match Android's EMAIL_ADDRESS pattern, not just a part of it.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Unchecking fires onCheckedChanged for each box that was checked, which already removes its
     * token; the clear() afterwards empties the list regardless of what those callbacks removed.
     */
    public void resetForm(){
        businessCheckBox.setChecked(false);
        entertainmentCheckBox.setChecked(false);
        trendingCheckBox.setChecked(false);
        sportsCheckBox.setChecked(false);
        technologyCheckBox.setChecked(false);
        lifestyleCheckBox.setChecked(false);
        selectedTopics.clear();
        emailField.setText("");
    }


    /**
     * Maps each box id to a fixed token (the trending_stories box adds "trending"); checking adds
     * the token only if absent and unchecking removes it only if present, so repeated events leave
     * one copy at most. Ids not listed fall to default and change nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            switch (buttonView.getId()) {
                case R.id.business:
                    if (!selectedTopics.contains("business")) {
                        selectedTopics.add("business");
                    }
                    break;
                case R.id.entertainment:
                    if (!selectedTopics.contains("entertainment")) {
                        selectedTopics.add("entertainment");
                    }
                    break;
                case R.id.trending_stories:
                    if (!selectedTopics.contains("trending")) {
                        selectedTopics.add("trending");
                    }
                    break;
                case R.id.sports:
                    if (!selectedTopics.contains("sports")) {
                        selectedTopics.add("sports");
                    }
                    break;
                case R.id.technology:
                    if (!selectedTopics.contains("technology")) {
                        selectedTopics.add("technology");
                    }
                    break;
                case R.id.lifestyle:
                    if (!selectedTopics.contains("lifestyle")) {
                        selectedTopics.add("lifestyle");
                    }
                    break;
                default:
                    break;
            }
        }else{
            switch (buttonView.getId()) {
                case R.id.business:
                    if (selectedTopics.contains("business")) {
                        // indexOf returns an int, so this calls remove by position; the contains
                        // check has just ensured the index is not -1.
                        selectedTopics.remove(selectedTopics.indexOf("business"));
                    }
                    break;
                case R.id.entertainment:
                    if (selectedTopics.contains("entertainment")) {
                        selectedTopics.remove(selectedTopics.indexOf("entertainment"));
                    }
                    break;
                case R.id.trending_stories:
                    if (selectedTopics.contains("trending")) {
                        selectedTopics.remove(selectedTopics.indexOf("trending"));
                    }
                    break;
                case R.id.sports:
                    if (selectedTopics.contains("sports")) {
                        selectedTopics.remove(selectedTopics.indexOf("sports"));
                    }
                    break;
                case R.id.technology:
                    if (selectedTopics.contains("technology")) {
                        selectedTopics.remove(selectedTopics.indexOf("technology"));
                    }
                    break;
                case R.id.lifestyle:
                    if (selectedTopics.contains("lifestyle")) {
                        selectedTopics.remove(selectedTopics.indexOf("lifestyle"));
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The AsyncTask callbacks run in order: onPreExecute on the UI thread shows the dialog,
     * doInBackground calls sendRequest off the UI thread, and onPostExecute hands its string to
     * showResult back on the UI thread.
     */
    class SubscribeTask extends AsyncTask<Void , Integer , String>{
        ProgressDialog progressDialog;
        /**
         * Set only by sendRequest when an exception occurs; showResult checks it first because the
         * result is then null.
         */
        public boolean failed = false;

        @Override
        protected String doInBackground(Void... params) {
            return sendRequest(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            MessageUtils.logMessage("cancalled");
        }

        @Override
        protected void onPostExecute(String message){
          showResult(message);
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            progressDialog = new ProgressDialog(Subscribe.this);
            progressDialog.setMessage("Processing request");
            progressDialog.setTitle("Subscription");
            // Not cancelable, so the user cannot dismiss it while the request runs; showResult
            // dismisses it once a reply or failure arrives.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String sendRequest(Void... params) {
            try {
                // Each value goes through String.valueOf before UTF-8 URL encoding, so a null
                // field is sent as the text "null" rather than throwing; encoding turns spaces
                // into "+" and "$" into "%24".
                URL url = new URL("http://www.newsapp.example/subscribe.php?email="
                        + URLEncoder.encode(String.valueOf(email), "UTF-8")
                        + "&username=" + URLEncoder.encode(String.valueOf(username), "UTF-8")
                        + "&topics=" + URLEncoder.encode(String.valueOf(topics), "UTF-8"));
                InputStream inputStream = url.openConnection().getInputStream();
                StringBuffer output = new StringBuffer();
                // Lines are appended without separators, so a body of "Message has been sent" plus
                // a newline yields "Message has been sent", which matches showResult's check;
                // try-with-resources closes the reader, and the stream under it, on every path.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String singleLine;
                    while ((singleLine = reader.readLine()) != null) {
                        output.append(singleLine);
                    }
                }
                return output.toString();
            } catch (Exception e) {
                failed = true;
                MessageUtils.logMessage(""+e);
                return null;
            }
        }
        protected void showResult(String result){
            super.onPostExecute(result);
            progressDialog.dismiss();
            if(!failed) {
                // Replies are compared case-insensitively against two known texts; any other
                // reply, including an empty body, falls to the generic error snackbar.
                if(result.equalsIgnoreCase("message has been sent")) {
                    MessageUtils.styleSnackbar(Snackbar.make(layoutView, "Verification Mail Sent Success", Snackbar.LENGTH_LONG).setActionTextColor(Color.GREEN), getResources().getColor(R.color.white), getResources().getColor(R.color.green));
                }else if(result.equalsIgnoreCase("Account already exists")) {
                    MessageUtils.styleSnackbar(Snackbar.make(layoutView, "You are already subscribed", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
                } else{
                    MessageUtils.styleSnackbar(Snackbar.make(layoutView, "Error Processing Request", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
                }

            }else{
                MessageUtils.styleSnackbar(Snackbar.make(layoutView, "Network Connection Error ", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED), getResources().getColor(R.color.white), getResources().getColor(R.color.red));
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        layoutView = findViewById(R.id.layout_subscribe);
        // Each time the screen is created the subscribed flag in the "isSubscribed" preferences is
        // reset to false; commit writes it synchronously before the views are set up.
        SharedPreferences sharedPreferences = getSharedPreferences("isSubscribed" , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("subscribed",false);
        editor.commit();
        emailField = (EditText) findViewById(R.id.txt_email);
        nameField = (EditText) findViewById(R.id.txt_name);
        subscribeButton = (Button) findViewById(R.id.btn_subscribe);
        businessCheckBox = (CheckBox) findViewById(R.id.business);
        entertainmentCheckBox = (CheckBox) findViewById(R.id.entertainment);
        sportsCheckBox = (CheckBox) findViewById(R.id.sports);
        technologyCheckBox = (CheckBox) findViewById(R.id.technology);
        lifestyleCheckBox = (CheckBox) findViewById(R.id.lifestyle);
        trendingCheckBox = (CheckBox) findViewById(R.id.trending_stories);
        // All six boxes share this activity as listener, so onCheckedChanged tells them apart by
        // view id.
        businessCheckBox.setOnCheckedChangeListener(this);
        entertainmentCheckBox.setOnCheckedChangeListener(this);
        trendingCheckBox.setOnCheckedChangeListener(this);
        sportsCheckBox.setOnCheckedChangeListener(this);
        technologyCheckBox.setOnCheckedChangeListener(this);
        lifestyleCheckBox.setOnCheckedChangeListener(this);
        subscribeButton.setOnClickListener(new SubscribeClickListener(this));
    }
}
