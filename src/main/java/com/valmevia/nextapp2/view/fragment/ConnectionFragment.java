/*
 * Runs the robot connection screen. It lists Device values in a RecyclerView and changes the step
 * text, status text, scan progress and refresh button in response to EventBus events. Events add,
 * replace, delete or clear devices and mark which device is connected. Device taps, row actions
 * and button clicks go to the host activity through InteractionListener, which onAttach requires.
 * The firstTime argument chooses between a setup layout with a step counter and a skip link, and a
 * compact layout that shows the device list. mConectando stops repeated taps from starting a
 * second connection until a HabilitarConexionEvent clears it.
 */
package com.valmevia.nextapp2.view.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.event.impl.BluetoothUpdateColorConnectionEvent;
import com.valmevia.nextapp2.event.impl.ChangeBluetoothStatusEvent;
import com.valmevia.nextapp2.event.impl.DeleteAdapterDevicesEvent;
import com.valmevia.nextapp2.event.impl.DeleteDeviceClickEvent;
import com.valmevia.nextapp2.event.impl.DeviceConnectedEvent;
import com.valmevia.nextapp2.event.impl.DeviceFoundEvent;
import com.valmevia.nextapp2.event.impl.DisconnectConnectionEvent;
import com.valmevia.nextapp2.event.impl.EditDeviceClickEvent;
import com.valmevia.nextapp2.event.impl.EditDeviceSuccessEvent;
import com.valmevia.nextapp2.event.impl.FinishSearchingWithNoDevicesEvent;
import com.valmevia.nextapp2.event.impl.HabilitarConexionEvent;
import com.valmevia.nextapp2.event.impl.LoadDevicesSuccessEvent;
import com.valmevia.nextapp2.event.impl.ShowRefreshButtonEvent;
import com.valmevia.nextapp2.event.impl.StartStopScanEvent;
import com.valmevia.nextapp2.event.impl.UpdateAdapterDevicesEvent;
import com.valmevia.nextapp2.event.impl.UpdateDeviceClickEvent;
import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.util.Preferences_;
import com.valmevia.nextapp2.view.adapter.DeviceRecyclerAdapter;
import com.valmevia.nextapp2.view.adapter.RecyclerViewBaseAdapter;
import com.valmevia.nextapp2.view.adapter.item.DeviceItemView;
import com.valmevia.nextapp2.view.control.CustomImageButton;
import com.valmevia.nextapp2.view.control.CustomTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pantalla para establecer conexión con el robot.
 */
@EFragment(R.layout.fragment_connection)
public class ConnectionFragment extends AbstractBaseFragment
        implements RecyclerViewBaseAdapter.OnItemClickListener<Device, DeviceItemView> {

    /**
     * Implemented by the host activity. Each device callback receives the Device the user acted
     * on.
     */
    public interface InteractionListener {
        void onSkipConfigClick();

        void onRefreshClick();

        void onDeviceClick(Device device);

        void onUpdateDeviceClick(Device device);

        void onEditDeviceClick(Device device);

        void onDeleteDeviceClick(Device device);
    }

    @ViewById(R.id.fragment_connection_recyclerView_devices)
    RecyclerView recyclerViewDevices;

    @ViewById(R.id.fragment_connection_linearLayout_devices)
    LinearLayout linearLayoutDevices;

    @ViewById(R.id.fragment_connection_frameLayout_stepContainer)
    FrameLayout frameLayoutStepContainer;

    @ViewById(R.id.fragment_connection_customTextView_step)
    CustomTextView customTextViewStep;

    @ViewById(R.id.fragment_connection_relativeLayout_searching)
    RelativeLayout relativeLayoutSearching;

    @ViewById(R.id.fragment_connection_imageView_robot)
    ImageView imageViewRobot;

    @ViewById(R.id.fragment_connection_progress_scan)
    ProgressBar progressBarScan;

    @ViewById(R.id.fragment_connection_customTextView_skip_config)
    CustomTextView customTextViewSkip;

    @ViewById(R.id.fragment_connection_customImageButton_refresh)
    CustomImageButton customImageButtonRefresh;

    @ViewById(R.id.fragment_connection_customTextView_status)
    CustomTextView customTextViewStatus;

    @Bean
    DeviceRecyclerAdapter adapter;

    /**
     * Chooses the layout variant in init.
     */
    @FragmentArg
    boolean firstTime;

    /**
     * This is null after onDetach, so every call through it is guarded.
     */
    InteractionListener listener;

    @Pref
    Preferences_ preferences;

    /**
     * Set by the first accepted device tap and cleared only by onHabilitarConexionEvent. While it
     * is true, taps still update the texts but do not call onDeviceClick.
     */
    private boolean mConectando = false;

    public static ConnectionFragment newInstance(boolean firstTime) {
        return ConnectionFragment_.builder().firstTime(firstTime).build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails with a RuntimeException if the host activity does not implement
            // InteractionListener.
            listener = (InteractionListener) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException("Debes implementar ConnectionFragment.InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    void init() {
        // The cast assumes the step container sits inside a RelativeLayout. The params are edited
        // in place and then set again on the view so the new top margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayoutStepContainer.getLayoutParams();

        if (firstTime) {
            // Configuración inicial
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_xlarge), 0, 0);
            customTextViewStep.setVisibility(View.VISIBLE);
            // Formats connection_step with 1 and 3. Later steps reuse the same string with 2 and
            // 3, then 3 and 3.
            customTextViewStep.setText(getActivity().getResources().getString(R.string.connection_step, 1, 3));
            customTextViewSkip.setVisibility(View.VISIBLE);
        } else {
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.margin_xsmall), 0, 0);
            customTextViewStep.setVisibility(View.GONE);
            customTextViewSkip.setVisibility(View.GONE);
            // The device list is made visible only in this branch; in first-time mode it keeps the
            // visibility from the layout.
            linearLayoutDevices.setVisibility(View.VISIBLE);
        }
        frameLayoutStepContainer.setLayoutParams(layoutParams);

        adapter.setOnItemClickListener(this);
        recyclerViewDevices.setAdapter(adapter);
        recyclerViewDevices.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @SuppressWarnings("unused")
    @Subscribe
    @UiThread
    public void onDeviceFoundEvent(DeviceFoundEvent event) {
        // Wraps the single found device in a list because addItems takes a list.
        ArrayList<Device> devices = new ArrayList<>();
        devices.add(event.getDevice());
        adapter.addItems(devices);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBluetoothConnectionSuccessEvent(DeviceConnectedEvent event) {
        customTextViewStep.setText(getString(R.string.connection_step, 3, 3));
        customTextViewStatus.setText(getString(R.string.connection_complete));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onLoadDevicesSuccessEvent(LoadDevicesSuccessEvent event) {
        // Copies the event's devices into a new ArrayList before adding them.
        adapter.addItems(new ArrayList<>(event.getDevices()));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEditDeviceSuccessEvent(EditDeviceSuccessEvent event) {
        adapter.update(event.getDevice());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateAdapterDevicesEvent(UpdateAdapterDevicesEvent event){
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDeleteAdapterDevicesEvent(DeleteAdapterDevicesEvent event){

        // The adapter is cleared and then notified, so the list redraws empty.
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateDeviceClickEvent(UpdateDeviceClickEvent event) {
        // Update requests are forwarded only for a device already marked connected; others are
        // ignored.
        if (listener != null && event.getDevice().isConnected()) {
            listener.onUpdateDeviceClick(event.getDevice());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEditDeviceClickEvent(EditDeviceClickEvent event) {
        if (listener != null) {
            listener.onEditDeviceClick(event.getDevice());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDeleteDeviceClickEvent(DeleteDeviceClickEvent event) {
        // Removes the device from the list before telling the host. An event with no device is
        // ignored.
        if (adapter != null) {
            Device dev = event.getDevice();
            if (dev != null) {
                adapter.delete(dev);
                if (listener != null) {
                    listener.onDeleteDeviceClick(dev);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    @UiThread
    public void onFinishSearchingWithNoDevicesEvent(FinishSearchingWithNoDevicesEvent event) {
        if (event.isNoDevices()) {
            customTextViewStatus.setText(getString(R.string.connection_no_devices_found));
        } else {
            customTextViewStatus.setText(getString(R.string.connection_devices_found));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    @UiThread
    public void onShowRefreshButtonEvent(ShowRefreshButtonEvent event) {
        // When true, the spinner is swapped for the refresh button. When false, the screen returns
        // to its searching state with the searching status text.
        if (event.isShow()) {
            progressBarScan.setVisibility(View.GONE);
            customImageButtonRefresh.setVisibility(View.VISIBLE);

        } else {
            customTextViewStatus.setText(getResources().getString(R.string.connection_searching));
            progressBarScan.setVisibility(View.VISIBLE);
            customImageButtonRefresh.setVisibility(View.GONE);
        }
    }

    @Subscribe
    @UiThread
    public void onBluetoothUpdateColorConnectionEvent(BluetoothUpdateColorConnectionEvent event){

        // A null device means nothing is connected.
        Device device = event.getDevice();

        if(device != null){

            //Actualizamos la lista como conectado
            ArrayList<Device> array = adapter.getItems();


            // Devices are matched by address. For example, with a list A, B, C and an event for B,
            // A becomes false, B true and C false.
            for( Device d : array){

                if(d.getAddress().equals(device.getAddress())){

                    d.setConnected(true);

                }else{

                    d.setConnected(false);
                }
            }

            // The flags are changed on the existing items, so the adapter must be notified before
            // a ChangeBluetoothStatusEvent(true) is posted.
            adapter.notifyDataSetChanged();

            //Notificamos el cambio de estado del bluetooth
            EventBus.getDefault().post(new ChangeBluetoothStatusEvent(true));

        }else{

            // With no device, every item is marked disconnected, the list is redrawn and
            // ChangeBluetoothStatusEvent(false) is posted.
            ArrayList<Device> array = adapter.getItems();

            for( Device d : array){

                d.setConnected(false);
            }

            adapter.notifyDataSetChanged();

            //Notificamos el cambio de estado del bluetooth
            EventBus.getDefault().post(new ChangeBluetoothStatusEvent(false));

        }

    }

    @Subscribe
    @UiThread
    public void onDisconnectConnectionEvent(DisconnectConnectionEvent event) {
        // View fields are nulled in onDestroyView, so this event can arrive after the view is
        // gone.
        if (customTextViewStep != null) {
            customTextViewStep.setText(getResources().getString(R.string.error_connecting_next));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onStartStopScanEvent(StartStopScanEvent event) {
        if (event.getStart()) {
            progressBarScan.setVisibility(View.VISIBLE);
        } else {
            progressBarScan.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onHabilitarConexionEvent(HabilitarConexionEvent event) {
        // Re-enables device taps so the next tap starts a new connection.
        mConectando = false;
    }

    @Override
    public void onItemClick(int position, DeviceItemView view, Device data) {

        // The step and status texts change on every tap, even when the tap is ignored because a
        // connection is already in progress.
        customTextViewStep.setText(getString(R.string.connection_step, 2, 3));
        customTextViewStatus.setText(getString(R.string.connection_pairing));
        if (listener != null && !mConectando) {
            mConectando = true;
            listener.onDeviceClick(data);
        }
    }

    @Override
    public boolean onLongItemClick(int position, DeviceItemView view, Device data) {
        // A long press does nothing except return true.
        return true;
    }

    @SuppressWarnings("unused")
    @Click(R.id.fragment_connection_customTextView_skip_config)
    void clickSkip() {
        if (listener != null) {
            listener.onSkipConfigClick();
        }
    }

    @SuppressWarnings("unused")
    @Click(R.id.fragment_connection_customImageButton_refresh)
    void clickRefresh() {
        // Switches to the searching state right away, before the host starts the new scan.
        customImageButtonRefresh.setVisibility(View.GONE);
        progressBarScan.setVisibility(View.VISIBLE);
        customTextViewStatus.setText(getResources().getString(R.string.connection_searching));
        if (listener != null) {
            listener.onRefreshClick();
        }
    }

}
