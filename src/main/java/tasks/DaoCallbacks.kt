package tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.install.AppInfoItem

/** The boost screen's view model: the running apps the scan found. */
class DaoCallbacks : ViewModel() {

    val scanResult = MutableLiveData<List<AppInfoItem>>()
}
