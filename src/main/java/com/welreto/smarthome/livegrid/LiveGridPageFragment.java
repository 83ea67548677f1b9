/*
 * Concrete fragment that wires LiveGridFragment up through AndroidAnnotations. onCreate swaps in
 * its own OnViewChangedNotifier while injectDependencies registers this fragment and fills the
 * helper, cache, settings and dashboard service fields, and then it restores the previous
 * notifier. After the view is created, notifyViewChanged calls onViewChanged, which looks up the
 * grid list and the empty view before calling loadGrid, so the views exist before loading.
 * onDestroyView clears the view references, and Builder creates instances carrying their
 * arguments.
 */
package com.welreto.smarthome.livegrid;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveGridPageFragment extends LiveGridFragment implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private View rootView;

  private void injectDependencies(Bundle bundle) {
    // Registration goes to whichever notifier is current at this point, which onCreate has set to
    // injectionHelper.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.messageHelper = AppToastHelper.create(getActivity());
    this.dashboardRepository = UserDataRepository.getInstance(getActivity());
    this.session = SharedClientSettings.getInstance(getActivity());
    this.dashboardService = DashboardRestServiceWrapper_.getInstance_(getActivity());
  }

  public static LiveGridPageFragment.Builder newBuilder() {
    return new LiveGridPageFragment.Builder();
  }

  @Override
  public <T extends View> T internalFindViewById(int i) {
      View view;
      // Lookups return null before onCreateView and after onDestroyView.
      if (rootView == null) {
          view = null;
      } else {
          view = rootView.findViewById(i);
      }
      return (T) view;
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.liveGrid);
    emptyView = (TextView) hasViews.internalFindViewById(R.id.no_elements);
    loadGrid();
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The swap must surround injectDependencies so the registration lands on this fragment's
    // notifier. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    injectDependencies(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
  {
    rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
    // Inflates fragment_livegrid_page only when the superclass supplies no view.
    if(rootView == null) 
      rootView = layoutinflater.inflate(R.layout.fragment_livegrid_page, viewgroup, false);
    return rootView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared so later lookups return null, and so adjustItemHeights and onStart see a null
    // recyclerView and skip their work.
    rootView=null;
    recyclerView=null;
    emptyView=null;
  }

  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    // Triggers onViewChanged, which binds the views and loads the grid.
    injectionHelper.notifyViewChanged(this);
  }


  public static class Builder extends FragmentBuilder<LiveGridPageFragment.Builder, LiveGridFragment>
  {

    @Override
    public LiveGridFragment build()
    {
      LiveGridPageFragment livegridpagefragment = new LiveGridPageFragment();
      // loadGrid reads liveGridId from these arguments.
      livegridpagefragment.setArguments(args);
      return livegridpagefragment;
    }

  }
}
