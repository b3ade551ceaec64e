/*
 * A RelativeLayout that holds a home-address delivery form with three linked spinners (region,
 * township, ward) and contact-detail text fields. setUpCityOfTownshipForSpinner loads the cities
 * and fills all three spinners from the first city and its first township. After that, picking a
 * region rebuilds the township adapter, and picking a township rebuilds the ward adapter. The
 * shared townships and wards lists are kept in the same order as those adapters. getNewAddress
 * maps the selected spinner positions back through the lists and combines them with the field
 * texts into a DeliveryAddressFormVO. Callers show validation warnings through the set…Error
 * methods, and typing in the matching field hides them again.
 */
package com.zalvebex.emp.views.pods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatSpinner

import com.zalvebex.emp.R
import com.zalvebex.shared.utils.setTextWatcher
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.WardVO
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.Township
import com.zalvebex.shared_logic.utils.convertToDisplayableText

import org.mmtextview.components.MMTextView

class CheckOutStepOneHomeAddressFormViewPod @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var selectedCity: CityOfTownships
    private lateinit var townShipAdapter: ArrayAdapter<String>
    private lateinit var wardAdapter: ArrayAdapter<String>

    private var cities: List<CityOfTownships> = listOf()

    /**
     * Sorted by name so that a township spinner position indexes the same township shown in that
     * row; replaced whenever a region is picked.
     */
    private var townships: List<Township> = listOf()

    /**
     * Sorted by ward name in the same order as the ward adapter; null when the chosen township has
     * no ward list, which getNewAddress treats like an empty list.
     */
    private var wards: List<WardVO>? = listOf()

    // The first selection event fired by each spinner on setup is ignored
    private var firstTime: Boolean = true

    /**
     * Same guard for the township spinner; both flags are only ever cleared and never set back to
     * true, so a later setUpCityOfTownshipForSpinner call does not re-arm them.
     */
    private var townShipFirstTime: Boolean = true


    /**
     * Makes the ward row and its container visible on every inflate; getNewAddress reads a ward
     * only while flWard is visible.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<RelativeLayout>(R.id.rlWard).visible()
        findViewById<FrameLayout>(R.id.flWard).visible()
        setUpListeners()
    }

    private fun setUpListeners() {
        findViewById<AppCompatSpinner>(R.id.spStateRegion).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Rebuilds the township spinner from the city at the chosen position, which relies on
            // cities being in the same order as the region adapter built in
            // setUpCityOfTownshipForSpinner.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (firstTime) {
                    firstTime = false
                } else {
                    // With no cities loaded yet, the event leaves the township spinner unchanged.
                    if (cities.isNotEmpty()) {
                        townships = cities[position].townships.sortedBy { township -> township.name }

                        val townshipInString = townships.map { township ->
                            convertToDisplayableText(context, township.name)
                        }

                        townShipAdapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_spinner_dropdown_item,
                            townshipInString
                        )

                        findViewById<AppCompatSpinner>(R.id.spTownship).adapter = townShipAdapter
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<AppCompatSpinner>(R.id.spTownship).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (townShipFirstTime) {
                    townShipFirstTime = false
                } else {
                    if (townships.isNotEmpty()) {
                        // Uses the same ward sort as setUpCityOfTownshipForSpinner, so ward
                        // positions map the same way on both paths; a null ward list gives an
                        // empty spinner.
                        wards = townships[position].wards?.sortedBy { ward -> ward.wardNameMM }

                        val wardsInString = wards?.map { ward ->
                            convertToDisplayableText(context, ward.wardNameMM)
                        } ?: listOf()

                        wardAdapter = ArrayAdapter(
                            context,
                            android.R.layout.simple_spinner_dropdown_item,
                            wardsInString
                        )

                        findViewById<AppCompatSpinner>(R.id.spWard).adapter = wardAdapter
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Any edit to this field hides the warning shown by setNameError; the two fields below
        // work the same way with their own warnings.
        findViewById<EditText>(R.id.etContactPersonName).setTextWatcher {
            findViewById<MMTextView>(R.id.tvWarningName).visibility = View.GONE
        }

        findViewById<EditText>(R.id.etPhoneNumber).setTextWatcher {
            findViewById<MMTextView>(R.id.tvWarningPhone).visibility = View.GONE
        }

        findViewById<EditText>(R.id.etFullAddress).setTextWatcher {
            findViewById<MMTextView>(R.id.tvWarningFullAddress).visibility = View.GONE
        }
    }

    fun getNewAddress(): DeliveryAddressFormVO {
        // The ward id is null when there are no wards, no ward row is selected (position -1) or
        // the ward container is hidden; for example, three wards with selection 1 give
        // wards[1].id.
        val wardId = if (wards.isNullOrEmpty() || findViewById<AppCompatSpinner>(R.id.spWard).selectedItemPosition == -1 || findViewById<FrameLayout>(R.id.flWard).visibility != View.VISIBLE) {
            null
        } else {
            wards?.get(findViewById<AppCompatSpinner>(R.id.spWard).selectedItemPosition)?.id ?: 0
        }

        // Checks the same three conditions as wardId, but gives an empty name instead of null.
        val wardNameMM = if (wards.isNullOrEmpty() || findViewById<AppCompatSpinner>(R.id.spWard).selectedItemPosition == -1 || findViewById<FrameLayout>(R.id.flWard).visibility != View.VISIBLE) {
            ""
        } else {
            wards?.get(findViewById<AppCompatSpinner>(R.id.spWard).selectedItemPosition)?.wardNameMM.orEmpty()
        }

        // The township name and id both come from the townships entry at the township spinner's
        // selected position, so that list must match the spinner's current adapter.
        return DeliveryAddressFormVO(
            findViewById<EditText>(R.id.etFullAddress).text.toString(),
            0,
            findViewById<EditText>(R.id.etPhoneNumber).text.toString(),
            findViewById<EditText>(R.id.etContactPersonName).text.toString(),
            townships[findViewById<AppCompatSpinner>(R.id.spTownship).selectedItemPosition].name,
            findViewById<EditText>(R.id.etZipCode).text.toString(),
            findViewById<EditText>(R.id.etEmail).text.toString(),
            null,
            townships[findViewById<AppCompatSpinner>(R.id.spTownship).selectedItemPosition].id,
            wardNameMM,
            wardId,
            null
        )
    }

    /**
     * Expects a non-empty list whose first city has at least one township, because first() throws
     * NoSuchElementException otherwise.
     */
    fun setUpCityOfTownshipForSpinner(cities: List<CityOfTownships>) {
        this.cities = cities

        // The initial state always uses the first city and that city's first township after
        // sorting by name.
        selectedCity = cities.first()

        townships = selectedCity.townships.sortedBy { it.name }

        val selectedTownship = townships.first()
        wards = selectedTownship.wards?.sortedBy { ward -> ward.wardNameMM }

        val citiesInString = cities.map {
            convertToDisplayableText(this.context, it.name)
        }

        val townshipInString = townships.map {
            convertToDisplayableText(this.context, it.name)
        }

        val wardsInString = wards?.map {
            convertToDisplayableText(this.context, it.wardNameMM)
        }

        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            citiesInString
        )

        findViewById<AppCompatSpinner>(R.id.spStateRegion).adapter = adapter

        townShipAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            townshipInString
        )
        findViewById<AppCompatSpinner>(R.id.spTownship).adapter = townShipAdapter

        // Both indexOf calls give 0, because selectedCity and selectedTownship are the first
        // elements of their lists.
        findViewById<AppCompatSpinner>(R.id.spStateRegion).setSelection(cities.indexOf(selectedCity))
        findViewById<AppCompatSpinner>(R.id.spTownship).setSelection(townships.indexOf(selectedTownship))

        wardAdapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            wardsInString ?: listOf()
        )

        findViewById<AppCompatSpinner>(R.id.spWard).adapter = wardAdapter
    }

    /**
     * Clears only the name, email, phone and address fields; the zip code and the spinner choices
     * are kept.
     */
    fun clearData() {
        findViewById<EditText>(R.id.etContactPersonName).text.clear()
        findViewById<EditText>(R.id.etEmail).text.clear()
        findViewById<EditText>(R.id.etPhoneNumber).text.clear()
        findViewById<EditText>(R.id.etFullAddress).text.clear()
    }

    /**
     * The warning stays visible until the user edits etContactPersonName, whose watcher hides it.
     */
    fun setNameError() {
        findViewById<MMTextView>(R.id.tvWarningName).visibility = View.VISIBLE
    }

    fun setPhoneError() {
        findViewById<MMTextView>(R.id.tvWarningPhone).visibility = View.VISIBLE
    }

    fun setAddressError() {
        findViewById<MMTextView>(R.id.tvWarningFullAddress).visibility = View.VISIBLE
    }
}
