/*
 * Fragment whose view is just the inflated loader layout. It is inflated without attaching to the
 * container, so the fragment manager adds it.
 */
package masterapp.developer.com.newsplaza;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * I am used to show the loader layout.
 */
public class LoaderFragment extends Fragment
{
  @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle saveInstanceState)
  {
     return inflater.inflate(R.layout.loader,container,false);
  }
}
