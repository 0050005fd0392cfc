/*
 * Base for the app's AppCompat screens. It makes the window full-screen with no title, colors the
 * navigation bar on Lollipop and later, and reports to the tracker on each resume. It also offers
 * helpers for the REST services and for fragments. Every fragment helper funnels into
 * operatorTransaction, which tags each fragment by its simple class name, so lookups, pops and
 * back-stack entries all share that one key.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.ie.Service;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public Service getCustomService() {
        // The cast is needed because the client built for Service.class does not return a
        // Service-typed object.
        return (Service) RestClient.getInstance(Service.class).getCustomService();
    }

    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    public Fragment getFragmentInBackStack(Class<? extends Fragment> fragmentClass) {
        // Looks up the tag that operatorTransaction assigned, so it finds only fragments added
        // through these helpers or tagged the same way.
        return getSupportFragmentManager().findFragmentByTag(generateTag(fragmentClass));
    }

    public void popFragment(Class<? extends Fragment> fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        // Flag 0 pops every entry above the one named for this class but keeps that entry.
        // executePendingTransactions then applies the pop right away instead of on a later pass.
        fm.popBackStack(generateTag(fragmentClass), 0);
        fm.executePendingTransactions();
    }

    public void removeFragment(Fragment fragment) {
        // rootId is 0 because a remove needs only the fragment instance, not a container.
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStackAble) {
        addFragment(android.R.id.content, fragment, backStackAble);
    }

    public void addFragment(int rootId, Fragment fragment, BackStack backStackAble) {
        // Despite its name, this replaces whatever sits in rootId. addFragment1 is the variant
        // that adds on top and leaves existing fragments in place.
        operatorTransaction(rootId, fragment, Transaction.REPLACE, backStackAble);
    }

    public void addFragment1(int rootId, Fragment fragment, BackStack backStackAble) {
        operatorTransaction(rootId, fragment, Transaction.ADD, backStackAble);
    }

    public void showDialog(DialogFragment dialogFragment) {
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public Fragment getFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public String generateTag(Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public void operatorTransaction(int rootId, Fragment fragment, Transaction transaction, BackStack backStackAble) {
        FragmentManager fm = getSupportFragmentManager();
        // Two instances of one class get the same tag, so tag lookups and pops cannot tell them
        // apart.
        String tag = generateTag(fragment.getClass());
        if (backStackAble == BackStack.POP_BACK_STACK) {
            // POP_BACK_STACK ignores the transaction type. It pops back through the entry named
            // for this class, inclusive, whereas popFragment keeps that entry.
            fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }

        FragmentTransaction fTransition = fm.beginTransaction();
        switch (transaction) {
            case ADD:
                fTransition.add(rootId, fragment, tag);
                break;
            case REPLACE:
                fTransition.replace(rootId, fragment, tag);
                break;
            case REMOVE:
                fTransition.remove(fragment);
                break;
            default:
                break;
        }
        if (backStackAble == BackStack.ADD_TO_BACK_STACK) {
            fTransition.addToBackStack(tag);
        }
        // commit applies the transaction asynchronously and throws IllegalStateException if it is
        // called after the activity state has been saved.
        fTransition.commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before a subclass sets its content view, because they
        // cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
	    AppUtils.sendTracker(getApplication());
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }
}
