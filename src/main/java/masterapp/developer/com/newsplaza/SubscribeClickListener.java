/*
 * Validates the subscribe form on a tap and either starts a subscription or reports the first
 * problem. Checks run in a fixed order: a topic is chosen, the name is filled, the email is
 * filled, then the email is valid, and only the first failing check builds a snackbar. On success
 * the name and email go into static fields on Subscribe, the topics are joined, SubscribeTask is
 * executed and resetForm is called.
 */
package masterapp.developer.com.newsplaza;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * ClickListener for the subscribe button of the Subscribe screen
 */
class SubscribeClickListener implements View.OnClickListener {

    final Subscribe subscribe;

    SubscribeClickListener(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public void onClick(View view) {
        if(!subscribe.selectedTopics.isEmpty())
        {
            // Only the exact empty string fails; a name or email made of spaces passes these
            // checks.
            if(!subscribe.nameField.getText().toString().equals(""))
            {
                if(!subscribe.emailField.getText().toString().equals(""))
                {
                    if(Subscribe.isValidEmail(subscribe.emailField.getText().toString())){
                        MessageUtils.logMessage("Email "+subscribe.emailField.getText().toString());
                        // The static fields are filled and the topics joined before SubscribeTask
                        // starts, and the text is read before resetForm runs.
                        Subscribe.email=subscribe.emailField.getText().toString();
                        Subscribe.username=subscribe.nameField.getText().toString();
                        Subscribe.joinTopics(subscribe.selectedTopics);
                        // subscribe.new creates the task as an inner instance tied to this
                        // Subscribe screen.
                        subscribe.new SubscribeTask().execute();
                        subscribe.resetForm();
                    }
                    else
                    {
                        MessageUtils.logMessage("Enter Valid Mail id");
                        Snackbar snackbar = Snackbar.make(view, "Enter Valid E-Mail Id", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
                        // Snackbar.make only builds the snackbar; it is handed to
                        // MessageUtils.styleSnackbar with the white and red colours.
                        MessageUtils.styleSnackbar(snackbar, subscribe.getResources().getColor(R.color.white), subscribe.getResources().getColor(R.color.red));
                    }
                }
                else
                {
                    MessageUtils.logMessage("Fill Email");
                    Snackbar snackbar = Snackbar.make(view, "Enter Email-Id", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
                    MessageUtils.styleSnackbar(snackbar, subscribe.getResources().getColor(R.color.white), subscribe.getResources().getColor(R.color.red));
                }
            }
            else
            {
                MessageUtils.logMessage("Enter Name");
                Snackbar snackbar = Snackbar.make(view, "Enter Name", Snackbar.LENGTH_LONG);
                MessageUtils.styleSnackbar(snackbar, subscribe.getResources().getColor(R.color.white), subscribe.getResources().getColor(R.color.red));
            }
        }
        else{
            // Show a Snackbar
            MessageUtils.logMessage("Seleast atleast one choice");
            Snackbar snackbar = Snackbar.make(view, "Make atleast single choice", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED);
            MessageUtils.styleSnackbar(snackbar, subscribe.getResources().getColor(R.color.white), subscribe.getResources().getColor(R.color.red));

        }
    }
}
