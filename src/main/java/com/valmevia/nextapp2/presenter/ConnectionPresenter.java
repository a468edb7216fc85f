/*
 * Device operations a connection screen's presenter offers: save, edit, update, delete and list,
 * with results delivered to a ConnectionView.
 */
package com.valmevia.nextapp2.presenter;

import com.valmevia.nextapp2.model.vo.Device;
import com.valmevia.nextapp2.presenter.view.ConnectionView;

public interface ConnectionPresenter extends Presenter<ConnectionView>
{

    void saveDevice(Device device);

    void editDevice(Device device);

    void updateDevice(Device device);

    void deleteDevice(Device device);

    void getDevices();
}
