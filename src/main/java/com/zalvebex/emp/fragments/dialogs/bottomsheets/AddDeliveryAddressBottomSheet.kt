/*
 * A bottom-sheet form that creates a new delivery address, or edits the one passed to the
 * constructor, and hands the result to the host activity. onAttach requires the host to implement
 * the delegate interface. onViewCreated fills the text fields from the existing address and builds
 * three linked spinners (city, township, ward) from stored city data. The cities, townships and
 * wards fields back those spinners, and changing a city or township replaces the list below it.
 * Save validates the form, builds a DeliveryAddressFormVO from the fields and the spinner
 * positions, sends it through the delegate and dismisses.
 */
package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import com.zalvebex.shared.utils.isEmpty
import com.zalvebex.shared.utils.requestError
import com.zalvebex.shared.utils.visible
import com.zalvebex.shared_logic.data.vos.DeliveryAddressFormVO
import com.zalvebex.shared_logic.data.vos.WardVO
import com.zalvebex.shared_logic.network.responses.CityOfTownships
import com.zalvebex.shared_logic.network.responses.DeliveryAddress
import com.zalvebex.shared_logic.network.responses.Township
import com.zalvebex.shared_logic.utils.UserPreference
import com.zalvebex.shared_logic.utils.convertToDisplayableText
import io.reactivex.disposables.CompositeDisposable
import org.mmtextview.components.MMButton

/**
 * A null data means create mode and a non-null one means edit mode. It decides whether fields are
 * prefilled and which delegate method receives the result.
 */
class AddDeliveryAddressBottomSheet(private val data: DeliveryAddress? = null) : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "AddDeliveryAddressBottomSheet"
    }

    /**
     * The host activity gets onSaveClicked for a new address, and onUpdateClicked for an edit,
     * with addressId copied from data.id.
     */
    interface DeliveryAddressFormDelegate {
        fun onSaveClicked(data: DeliveryAddressFormVO)
        fun onUpdateClicked(data: DeliveryAddressFormVO)
    }

    private var delegate: DeliveryAddressFormDelegate? = null
    /**
     * Both branches of onViewCreated assign this before it is read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedCity: CityOfTownships

    /**
     * These lists keep the same order as their spinner adapters, so a spinner position indexes
     * straight into them; a list and its adapter must always be replaced together.
     */
    private var cities: List<CityOfTownships> = listOf()
    private var townships: List<Township> = listOf()
    /**
     * Null when the chosen township has no ward list, in which case the ward spinner gets an empty
     * adapter.
     */
    private var wards: List<WardVO>? = listOf()

    /**
     * Each flag lets its spinner listener ignore the first selection event caused by the initial
     * adapter and selection setup.
     */
    private var townShipFirstTime = true
    private var firstTime = true
    private val disposeBag = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the delegate makes attach throw, so the sheet only
        // works inside such an activity.
        if (context is DeliveryAddressFormDelegate) {
            delegate = context
        } else {
            throw RuntimeException("Host Activity must implement $this")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system, it no longer knows which address it was editing, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_add_delivery_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ward row is always shown here; the save handler sends a ward only while flWardBox is
        // visible.
        requireView().findViewById<RelativeLayout>(R.id.rlWardTitle).visible()
        requireView().findViewById<FrameLayout>(R.id.flWardBox).visible()

        // The first() calls below throw NoSuchElementException if this list is empty.
        cities = UserPreference.getAllTownShips()

        if (data != null) {
            // edit case
            requireView().findViewById<EditText>(R.id.etPhone)
                .setText(data.contactNumber)
            requireView().findViewById<EditText>(R.id.etContactName)
                .setText(data.contactName)
            requireView().findViewById<EditText>(R.id.etAddress)
                .setText(data.fullAddress)
            // A null or empty zip code leaves the field as inflated.
            if (data.zipCode?.isNotEmpty() == true) {
                requireView().findViewById<EditText>(R.id.etZipCode)
                    .setText(data.zipCode)
            }
            requireView().findViewById<EditText>(R.id.etEmail)
                .setText(data.email)
            requireView().findViewById<AppCompatCheckBox>(R.id.cbPrimaryAddress)
                .isChecked = isPrimaryChecked()

            // The city is the first one whose townships contain the saved township id; if none
            // matches, first throws.
            selectedCity = cities.first { it.townships.any { t -> t.id == data.townshipId } }
            townships = selectedCity.townships.sortedBy { it.name }

            if (data.wardId != null) {
                // The township is looked up by id, so the alphabetical sort does not matter; its
                // wards are sorted by wardNameMM, as in every other place wards are loaded.
                wards = townships.first { it.id == data.townshipId }.wards?.sortedBy { it.wardNameMM }
            } else {
                wards = townships.first { it.id == data.townshipId }.wards?.sortedBy { it.wardNameMM }
            }

        } else {
            // Create mode defaults to the first city, its alphabetically first township and that
            // township's wards.
            selectedCity = cities.first()
            townships = selectedCity.townships.sortedBy { it.name }
            wards = townships.first().wards?.sortedBy { it.wardNameMM }
        }

        // Labels are mapped in list order, so label i in each adapter stands for element i of its
        // list.
        val cityNames = cities.map { convertToDisplayableText(requireContext(), it.name) }
        val townshipNames = townships.map {
            convertToDisplayableText(
                requireContext(),
                it.name
            )
        }
        val wardNames = wards?.map {
            convertToDisplayableText(requireContext(), it.wardNameMM)
        }

        val cityAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            cityNames
        )
        requireView().findViewById<AppCompatSpinner>(R.id.spCity).adapter = cityAdapter

        var townshipAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            townshipNames
        )
        requireView().findViewById<AppCompatSpinner>(R.id.spTownship).adapter = townshipAdapter

        var wardAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            wardNames?: listOf()
        )
        requireView().findViewById<AppCompatSpinner>(R.id.spWard).adapter = wardAdapter

        // In create mode selectedCity is cities.first(), so this selects position 0.
        requireView().findViewById<AppCompatSpinner>(R.id.spCity)
            .setSelection(cities.indexOf(selectedCity))

        if (data != null) {
            // Edit mode reselects the saved township inside the sorted township list.
            val selectedTownship = townships.first {
                it.id == data.townshipId
            }
            requireView().findViewById<AppCompatSpinner>(R.id.spTownship)
                .setSelection(townships.indexOf(selectedTownship))

            if (data.wardId != null) {
                // indexOf searches the sorted copy for the element found in the unsorted original.
                // For example, if the sorted wards are [A id 5, B id 3] and wardId is 3, position
                // 1 is selected.
                requireView().findViewById<AppCompatSpinner>(R.id.spWard).setSelection(
                    wards?.indexOf(selectedTownship.wards?.firstOrNull { it.id == data.wardId }) ?: 0
                )
            } else {
                // With no saved ward, the township's first ward in its stored order is located in
                // the sorted list and selected.
                requireView().findViewById<AppCompatSpinner>(R.id.spWard)
                    .setSelection(wards?.indexOf(selectedTownship.wards?.firstOrNull()) ?: 0)
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.spCity).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Without this guard, the setup call would replace the township list and
                    // adapter and lose the edit-mode township selection.
                    if (firstTime) {
                        firstTime = false
                        // prevent trigger when screen created
                        return
                    }
                    // Position maps to cities directly because the city labels were built in
                    // cities order. Only the township list changes here.
                    townships = cities[position].townships.sortedBy { it.name }
                    townshipAdapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        townships.map { convertToDisplayableText(requireContext(), it.name) }
                    )
                    requireView().findViewById<AppCompatSpinner>(R.id.spTownship).adapter =
                        townshipAdapter
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        requireView().findViewById<AppCompatSpinner>(R.id.spTownship).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Same guard as for the city spinner; it keeps the ward list and selection set
                    // up in edit mode.
                    if (townShipFirstTime) {
                        townShipFirstTime = false
                        // prevent trigger when screen created
                        return
                    }
                    // A township without wards gives a null list and an empty ward adapter.
                    wards = townships[position].wards?.sortedBy { it.wardNameMM }
                    wardAdapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        wards?.map { convertToDisplayableText(requireContext(), it.wardNameMM) } ?: listOf()
                    )

                    requireView().findViewById<AppCompatSpinner>(R.id.spWard).adapter = wardAdapter


                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }

        requireView().findViewById<MMButton>(R.id.btnSave)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isFormValid()) {
                        val wardId = run {
                            // A ward id is sent only when the list is non-empty, a ward is
                            // selected and the ward box is visible; otherwise it is null. For
                            // example, with three wards and position 2 selected, the id of
                            // wards[2] is sent.
                            if (wards?.isNotEmpty() == true && requireView().findViewById<AppCompatSpinner>(
                                    R.id.spWard
                                ).selectedItemPosition != AdapterView.INVALID_POSITION && requireView().findViewById<FrameLayout>(
                                    R.id.flWardBox
                                ).visibility == View.VISIBLE
                            ) {
                                wards?.get(
                                    requireView().findViewById<AppCompatSpinner>(R.id.spWard).selectedItemPosition
                                )?.id ?: 0
                            } else {
                                null
                            }
                        }

                        // The arguments are positional, and the nulls fill fields this form does
                        // not collect. The township id comes from the township spinner position,
                        // which depends on townships matching that spinner's adapter.
                        val data = DeliveryAddressFormVO(
                            requireView().findViewById<EditText>(R.id.etAddress).text.toString(),
                            getPrimaryAddressCode(),
                            requireView().findViewById<EditText>(R.id.etPhone).text.toString(),
                            requireView().findViewById<EditText>(R.id.etContactName).text.toString(),
                            null,
                            requireView().findViewById<EditText>(R.id.etZipCode).text.toString(),
                            requireView().findViewById<EditText>(R.id.etEmail).text.toString(),
                            null,
                            townships[requireView().findViewById<AppCompatSpinner>(R.id.spTownship).selectedItemPosition].id,
                            null,
                            wardId,
                            null
                        )
                        // The qualified reference is needed because the local data declared above
                        // hides the constructor property.
                        if (this@AddDeliveryAddressBottomSheet.data == null) {
                            delegate?.onSaveClicked(data)
                        } else {
                            delegate?.onUpdateClicked(
                                data.copy(
                                    addressId = this@AddDeliveryAddressBottomSheet.data.id
                                )
                            )
                        }
                        // The sheet closes only after the delegate has received the result; an
                        // invalid form keeps it open.
                        dismiss()
                    }
                }

            })

        requireView().findViewById<ImageButton>(R.id.btnClose)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }

            })
    }

    /**
     * Name, phone and address are checked in that order, and the first empty one gets an error and
     * stops the check, so only one error appears at a time. Zip code and email are not checked.
     */
    private fun isFormValid(): Boolean {
        if (requireView().findViewById<EditText>(R.id.etContactName).isEmpty()) {
            requireView().findViewById<EditText>(R.id.etContactName)
                .requestError(getString(R.string.error_empty_name))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.etPhone).isEmpty()) {
            requireView().findViewById<EditText>(R.id.etPhone)
                .requestError(getString(R.string.error_empty_phone))
            return false
        }
        if (requireView().findViewById<EditText>(R.id.etAddress).isEmpty()) {
            requireView().findViewById<EditText>(R.id.etAddress)
                .requestError(getString(R.string.error_empty_address))
            return false
        }

        return true
    }

    /**
     * Maps the checkbox to the 1/0 code that isPrimaryChecked compares against.
     */
    private fun getPrimaryAddressCode(): Int {
        return if (requireView().findViewById<AppCompatCheckBox>(R.id.cbPrimaryAddress).isChecked) 1
        else 0
    }

    private fun isPrimaryChecked(): Boolean {
        // Any isPrimary value other than 1, including null in create mode, leaves the box
        // unchecked.
        return data?.isPrimary == 1
    }

    override fun onDetach() {
        // Clearing the delegate drops any later callbacks through the safe calls instead of
        // reaching a detached activity.
        delegate = null
        disposeBag.dispose()
        super.onDetach()
    }
}
