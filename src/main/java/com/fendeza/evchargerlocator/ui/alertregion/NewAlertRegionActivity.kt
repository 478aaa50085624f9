/*
 * Lets the user create or edit an alert region: a named point with a radius, shown as a red marker
 * and a translucent circle on a Google map. onCreate inflates the layout, asks for the map
 * asynchronously, builds the view model from intent extras, a repository and a location use case,
 * then wires LiveData observers and input listeners. The view model drives the screen. Region
 * updates refill the form and redraw the map. Its event streams map to the progress bar, toasts, a
 * delete confirmation dialog, finish() and an activity launch. Map drawing is skipped until
 * onMapReady stores the map and asks the view model to refresh.
 */
package com.fendeza.evchargerlocator.ui.alertregion

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.databinding.ActivityNewAlertRegionBinding
import com.fendeza.evchargerlocator.ui.activity.BaseActivity
import com.fendeza.evchargerlocator.ui.alertregion.NewAlertRegionViewModel.AlertRegionInfo
import com.fendeza.evchargerlocator.utils.applyWindowInsets
import com.fendeza.evchargerlocator.view.AlertRegionDeleteDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valredex.foundation.repositories.AlertRegionRepository
import com.valredex.foundation.services.AlertRegionsAPI
import com.valredex.foundation.services.GmsLocationService
import com.valredex.foundation.services.LocationService
import com.valredex.foundation.usecases.GetUserLocationUseCase
import com.valredex.foundation.utils.hide
import com.valredex.foundation.utils.show
import com.valredex.foundation.utils.ternary
import timber.log.Timber
import kotlin.math.ln

class NewAlertRegionActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityNewAlertRegionBinding
    private lateinit var viewModel: NewAlertRegionViewModel

    /**
     * Stays null until onMapReady, and reloadMapMarker returns early while it is null, so any
     * redraw requested before then draws nothing.
     */
    private var map: GoogleMap? = null
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * The marker and circle option objects are reused on every redraw, and each reload overwrites
     * their position, center and radius.
     */
    private val marker = MarkerOptions()
    private val circle = CircleOptions()
    /**
     * Handle to the last circle added, so the next draw can remove it before adding a new one.
     */
    private var drawnCircle: Circle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewAlertRegionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.applyWindowInsets()

        setupMapView()
        initViewModel()
        setupObservers()
        // setEventListeners registers activityLauncher here in onCreate, as the Activity Result
        // API requires registration before the activity starts; the openEditLocation observer uses
        // it.
        setEventListeners()
    }

    private fun setupMapView() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.container_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun initViewModel() {
        val alertRegionId = intent?.getStringExtra("NotifID")

        // Missing coordinates default to 0.0, giving a point at latitude 0, longitude 0.
        val alertLatit = intent.getDoubleExtra("NotifLatit", 0.0)
        val alertLongit = intent.getDoubleExtra("NotifLongit", 0.0)
        val alertLatLng = LatLng(alertLatit, alertLongit)

        // Without a "NotifDist" extra the distance starts at 100, which the map treats as
        // kilometres.
        val alertDist = intent?.getIntExtra("NotifDist", 100) ?: 100

        // Without a name extra the field is prefilled with the "new alert region" title string.
        val alertName = intent?.getStringExtra("NotifName")
            ?: getString(R.string.alert_region_config_new_title)

        val uiAlertRegion = AlertRegionInfo(
            alertRegionId, alertLatLng, alertDist, alertName
        )

        val client = AlertRegionsAPI()
        val repo = AlertRegionRepository(client)

        val ctx = this
        val accuracy = GmsLocationService.Accuracy.MED
        val locationService: LocationService = GmsLocationService(ctx, accuracy)
        val guluc = GetUserLocationUseCase(locationService)

        viewModel = NewAlertRegionViewModel(
            ctx, repo, getUserLocationUseCase = guluc, alertRegionInfo = uiAlertRegion
        )
    }

    private fun setupObservers() {
        // Each region emission refills the form and redraws the marker and circle;
        // triggerReloadMapMarker only redraws the map.
        viewModel.alertRegion.observe(this) {
            setupView(it)
            reloadMapMarker(it.alertLatLng, it.alertDist)
        }

        viewModel.triggerReloadMapMarker.observe(this) {
            reloadMapMarker(it.alertLatLng, it.alertDist)
        }

        viewModel.rangeText.observe(this) {
            binding.newAlertRegionDist.text = it
        }

        viewModel.isLoading.observe(this) {
            if (it) binding.newAlertRegionProgressbar.show()
            else binding.newAlertRegionProgressbar.hide()
        }

        viewModel.promptDeleteAlertRegion.observe(this) {
            deleteExistingAlertRegion()
        }

        viewModel.triggerClosePage.observe(this) {
            finish()
        }

        viewModel.toastMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        viewModel.openEditLocation.observe(this) {
            activityLauncher.launch(it)
        }
    }

    private fun setupView(alertRegion: AlertRegionInfo) {
        // Progress therefore runs from 0 to 150. A stored distance above 150 is clamped by the
        // SeekBar, and that clamped value is then reported back through onDistanceChanged.
        binding.seekBar.max = 150
        binding.seekBar.progress = alertRegion.alertDist
        binding.edittextRegionName.setText(alertRegion.alertName)
        binding.newAlertRegionTitle
            .setTextColor(ContextCompat.getColor(this, R.color.textColorPageTitle))

        // A new region gets the "new" title and a cancel action. An existing one switches to
        // editing labels, and the same button then asks for deletion.
        if(alertRegion.isNewAlertRegion) {
            binding.newAlertRegionTitle.text = getString(R.string.alert_region_config_new_title)
            binding.btnNewAlertCancel.setOnClickListener {
                viewModel.onClickCancel()
            }
            return
        }
        setStateEditing()

        binding.btnNewAlertCancel.setOnClickListener {
            viewModel.onClickDelete()
        }
    }

    private fun setStateEditing() {
        binding.newAlertRegionTitle.text = getString(R.string.alert_region_config_edit_title)
        binding.btnNewAlertCancel.setText(R.string.alert_region_btn_delete)

        val tickDrawable = ContextCompat.getDrawable(this, R.drawable.checkmark_glyph_150px)
        binding.btnSaveAlertRegion.background = tickDrawable
        binding.btnNewAlertSave.setText(R.string.alert_region_btn_accept)
    }

    private fun setEventListeners() {
        // The result callback ignores the result code and the returned data, and only tells the
        // view model that the launched activity has returned.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleActivityResult()
        }
        binding.seekBar
            .setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so the programmatic progress set in setupView also
                    // reaches the view model.
                    viewModel.onDistanceChanged(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

        binding.ButtonNewAlertEditLocation.setOnClickListener {
            viewModel.onClickEditLocation()
        }

        binding.btnNewAlertSave.setOnClickListener {
            actionSave()
        }

        // Both save buttons run the same save path, which reads the current name from the text
        // field.
        binding.btnSaveAlertRegion.setOnClickListener {
            actionSave()
        }
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun actionSave() {
        Timber.d("DEBUG: Save Clicked")
        val regionName = binding.edittextRegionName.text.toString()
        viewModel.saveAlertRegion(regionName)
    }

    private fun deleteExistingAlertRegion() {
        Timber.d("DEBUG: DELETE ALERT REGION")
        val alertRegionDeleteDialog = AlertRegionDeleteDialog(this)
        // Reads a static flag on the dialog class when it is dismissed, and deletes only if the
        // user confirmed.
        alertRegionDeleteDialog.setOnDismissListener {
            val hasDeleteBeenConfirmed = AlertRegionDeleteDialog.hasClickedDelete
            if(hasDeleteBeenConfirmed) {
                viewModel.deleteAlertRegion()
            }
        }
        alertRegionDeleteDialog.show()
    }

    private fun reloadMapMarker(alertLatLng: LatLng, alertDist: Int) {
        val mp = map ?: return
        // clear() removes every marker and circle, so only one marker is shown at a time.
        mp.clear()
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        marker.position(alertLatLng)
        mp.addMarker(marker)
        drawCircleOnMap(alertLatLng, alertDist)
    }

    private fun drawCircleOnMap(alertLatlng: LatLng, alertDist: Int) {
        drawnCircle?.remove()
        circle.center(alertLatlng)
        // alertDist is in kilometres, so 5 gives a 5000 m radius.
        circle.radius(alertDist.toDouble() * 1000) // radius in meters
        circle.fillColor(0x555998EB)
        circle.strokeColor(0x70F90A42)
        // Reached only through reloadMapMarker, which has already checked that map is not null.
        val drawnCircle = map!!.addCircle(circle)
        this.drawnCircle = drawnCircle
        moveMapToMarker(drawnCircle, alertDist)
    }

    private fun moveMapToMarker(circle: Circle, alertDist: Int) {
        // Zoom falls by one level each time the radius doubles. For example, a 5000 m radius gives
        // 7500/250 = 30, log2(30) ≈ 4.91 and zoom ≈ 11.59; a 1000 m radius gives zoom ≈ 13.91.
        val zoom = 16.5 - ln((circle.radius + circle.radius/2)
                / 250) / ln(2.0)
        val zoomf = zoom.toFloat()
        // A distance of 0 would make the log term infinite, so that case uses a fixed zoom of 10.
        map!!.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                circle.center,
                (alertDist == 0).ternary(10f, zoomf)
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the page, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onMapReady(gMap: GoogleMap) {
        // Hides the progress bar once the map is ready, independently of the isLoading stream.
        binding.newAlertRegionProgressbar.hide()
        map = gMap
        map!!.setOnMapClickListener {viewModel.onClickMap()  }
        gMap.uiSettings.isMapToolbarEnabled = false
        // Called only after map is set, so the redraws that the refresh leads to can draw on the
        // map.
        viewModel.refresh()
    }
}
