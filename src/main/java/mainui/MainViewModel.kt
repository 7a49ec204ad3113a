package mainui

import androidx.lifecycle.ViewModel

/** The main screen's view model (MainActivity.viewModel); it holds nothing yet. */
class MainViewModel : ViewModel()
