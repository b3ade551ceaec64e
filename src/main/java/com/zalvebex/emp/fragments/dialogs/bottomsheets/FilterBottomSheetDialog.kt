/*
 * Shows a bottom-sheet form of product filters and turns the user's choices into a URL query
 * string. It takes its data from an activity-scoped ProductListPresenterImpl: each LiveData
 * emission replaces a local list, feeds the matching adapter and makes that section visible.
 * Adapter taps come back through the delegate callbacks, which flip the selection flag on the
 * shared list objects and re-feed the adapter. Continue builds the query from those flags and the
 * spinner positions, hands it to a MainFilterDelegate if one is set or else to the presenter, and
 * then resets everything. The reset runs through a click on the remove-all text and also fires on
 * dismiss, cancel and stop.
 */
package com.zalvebex.emp.fragments.dialogs.bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalvebex.emp.R
import com.zalvebex.emp.adapters.FilterColorRecyclerAdapter
import com.zalvebex.emp.adapters.FilterSizeRecyclerAdapter
import com.zalvebex.emp.adapters.FilterSpecificationAdapter
import com.zalvebex.emp.adapters.FilterTypeRecyclerAdapter
import com.zalvebex.emp.adapters.GenderFilterAdapter
import com.zalvebex.emp.delegates.MainFilterDelegate
import com.zalvebex.shared.adapters.FilterBrandRecyclerAdapter
import com.zalvebex.shared_logic.data.models.EmpModelImpl
import com.zalvebex.shared_logic.data.vos.BrandsVO
import com.zalvebex.shared_logic.data.vos.GenderFilterOV
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.data.vos.TypesVO
import com.zalvebex.shared_logic.delegates.FilterBrandItemDelegate
import com.zalvebex.shared_logic.delegates.FilterCategoryItemActionDelegate
import com.zalvebex.shared_logic.delegates.FilterDelegate
import com.zalvebex.shared_logic.delegates.FilterSizeItemDelegate
import com.zalvebex.shared_logic.delegates.FilterSpecificationItemDelegate
import com.zalvebex.shared_logic.delegates.FilterTypeItemDelegate
import com.zalvebex.shared_logic.mvp.presenters.ProductListPresenterImpl
import com.zalvebex.shared_logic.network.responses.FilterOptionVO
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO
import com.zalvebex.shared_logic.utils.addAllAfterClear

import java.net.URLEncoder

import org.mmtextview.components.MMButton
import org.mmtextview.components.MMTextView

/**
 * Acts as the item delegate for every filter adapter, so the adapters report taps here and this
 * class keeps the selection state.
 */
class FilterBottomSheetDialog : BottomSheetDialogFragment(),
    FilterSizeItemDelegate,
    FilterCategoryItemActionDelegate,
    FilterSpecificationItemDelegate,
    FilterBrandItemDelegate,
    FilterTypeItemDelegate {


    private lateinit var presenter: ProductListPresenterImpl
    /**
     * Holds the last specification emission; options are marked checked in place and read back
     * when the query is built.
     */
    private val specifications = mutableListOf<SpecificationFilterVO>()
    private lateinit var filterAdapter: FilterSpecificationAdapter
    /**
     * Indexed by spinner position when building minPrice and maxPrice, so its order must match the
     * price spinners; priceLakh's last index is where the max spinner is reset to.
     */
    val prices = mutableListOf<String>()
    val priceLakh = mutableListOf<String>()
    private lateinit var genderAdapter: GenderFilterAdapter
    private lateinit var brandAdapter: FilterBrandRecyclerAdapter
    private lateinit var sizeAdapter: FilterSizeRecyclerAdapter
    private lateinit var tagAdapter: FilterTypeRecyclerAdapter
    /**
     * Local copies of each presenter emission; the isSelected flags on these objects are the only
     * record of what the user picked.
     */
    private val genders = mutableListOf<GenderFilterOV>()
    private val brands = mutableListOf<BrandsVO>()
    private val types = mutableListOf<TypesVO>()
    private val sizes = mutableListOf<SizeVO>()
    private var mFilterColorRecyclerAdapter: FilterColorRecyclerAdapter? = null
    private var mFilterDelegate: FilterDelegate? = null
    private val mileages = mutableListOf<SpecificationFilterVO>()
    private lateinit var mileageSpinnerAdapter: ArrayAdapter<String>
    /**
     * Placeholder text that also stands for "no mileage limit"; any other value is sent as
     * maxMileage.
     */
    private var selectedMileAge = "Mileage less than"
    var mMainFilterDelegate: MainFilterDelegate? = null
    /**
     * Forces the sheet fully open each time it is shown, instead of starting at its peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            // Open the sheet fully expanded
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // The sheet container is looked up by the Material library id and may be absent, so
            // the state is set only when it is found.
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.filter_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Scoped to the activity, so the dialog reads the same presenter instance, and the same
        // filter data, as the screen that opened it.
        presenter = ViewModelProviders.of(requireActivity()).get(ProductListPresenterImpl::class.java)


        //Specification Adapter

        filterAdapter = FilterSpecificationAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvFilterOptions).apply {
            adapter = filterAdapter
        }

        //Gender Adapter

        genderAdapter = GenderFilterAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvGender).apply {
            adapter = genderAdapter
        }

        //Brand Adapter

        brandAdapter = FilterBrandRecyclerAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvBrands).apply {
            adapter = brandAdapter
        }

        //Tag Adapter

        tagAdapter = FilterTypeRecyclerAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvTags).apply {
            adapter = tagAdapter
        }

        //Size Adapter

        sizeAdapter = FilterSizeRecyclerAdapter(requireContext(), this)

        requireView().findViewById<RecyclerView>(R.id.rvSize).apply {
            adapter = sizeAdapter
        }


        // Each section stays hidden until its first emission arrives, then the separator and list
        // are shown.
        presenter.specificationFilters.observe(viewLifecycleOwner, Observer {
            specifications.addAllAfterClear(it)
            filterAdapter.setNewData(it)
            showSection(
                separator = requireView().findViewById(R.id.vSeparator5),
                recyclerView = requireView().findViewById(R.id.rvFilterOptions)
            )
        })

        // Flattens every option of every mileage specification into one spinner list behind the
        // placeholder; for example, two options "100" and "200" give ["Mileage less than", "100",
        // "200"].
        presenter.milesListFilters.observe(viewLifecycleOwner, Observer {
            mileages.addAllAfterClear(it)
            val miles = mutableListOf<String>()
            miles.add("Mileage less than")
            for (item in mileages) {
                for (miles1 in item.filterOptions) {
                    miles.add(miles1.nameEn)

                }
            }



            // A fresh adapter is built on each emission, so the spinner returns to the placeholder
            // whenever new mileage data arrives.
            mileageSpinnerAdapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, miles)
            requireView().findViewById<Spinner>(R.id.spinnerMileage).adapter = mileageSpinnerAdapter

            // A size of 1 means only the placeholder is present, so the mileage row stays hidden.
            if (miles.size > 1) {
                showMileage()
            }
        })


        presenter.priceFilters.observe(viewLifecycleOwner, PriceFilterObserver(this))

        presenter.brandFilters.observe(viewLifecycleOwner, Observer {
            brands.addAllAfterClear(it)
            brandAdapter.setNewData(it)
            showSection(
                title = requireView().findViewById(R.id.tvBrand),
                separator = requireView().findViewById<View>(R.id.vSeparator2),
                recyclerView = requireView().findViewById(R.id.rvBrands)
            )
        })

        presenter.genderFilters.observe(this, Observer {
            genders.addAllAfterClear(it)
            genderAdapter.setNewData(it)
            showSection(
                title = requireView().findViewById(R.id.tvGender),
                separator = requireView().findViewById(R.id.vSeparator0),
                recyclerView = requireView().findViewById(R.id.rvGender)
            )
        })

        presenter.tagFilters.observe(this, Observer {
            types.addAllAfterClear(it)
            tagAdapter.setNewData(it)
            showSection(
                title = requireView().findViewById(R.id.tvType),
                separator = requireView().findViewById<View>(R.id.vSeparator1),
                recyclerView = requireView().findViewById(R.id.rvTags)
            )
        })

        presenter.sizeFilters.observe(this, Observer {
            sizes.addAllAfterClear(it)
            sizeAdapter.setNewData(it)
            showSection(
                title = requireView().findViewById(R.id.tvSize),
                separator = requireView().findViewById<View>(R.id.vSeparator3),
                recyclerView = requireView().findViewById(R.id.rvSize)
            )
        })


        // Clears every section; besides user taps, it is triggered with performClick after
        // Continue and on dismiss, cancel and stop.
        requireView().findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory)
            .setOnClickListener {

                resetPrices()
                clearFilterOptions()
                clearBrands()
                clearGenders()
                clearSizes()
                clearTypes()
                clearMileage()
            }

        requireView().findViewById<MMButton>(R.id.btnContinue).setOnClickListener {
            if (mMainFilterDelegate != null) {
                // The query is built before the reset click, since the reset clears the very flags
                // and spinner positions the query is read from.
                mMainFilterDelegate?.showFilterQuery(getSelectedFilterParams())
                requireView().findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory).performClick()
                dismiss()
            } else {
                presenter.onFilterClicked(getSelectedFilterParams())
                requireView().findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory).performClick()
                dismiss()
            }
        }

    }

    /**
     * Uses the nullable view because the view may already be gone when the dialog is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        view?.findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory)?.performClick()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        view?.findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory)?.performClick()
    }

    /**
     * Resetting on every stop means selections are not kept when the app goes to the background.
     */
    override fun onStop() {
        super.onStop()
        requireView().findViewById<MMTextView>(R.id.tvRemoveAllFilterCategory).performClick()
    }

    fun setDelegate(delegate: FilterDelegate) {
        mFilterDelegate = delegate
    }

    fun setDelegate(delegate: MainFilterDelegate) {
        mMainFilterDelegate = delegate
    }

    /**
     * Min goes to the first entry and max to the last, so min < max holds and the full range is
     * sent unless the user narrows it.
     */
    private fun resetPrices() {
        requireView().findViewById<AppCompatSpinner>(R.id.spPriceMin).setSelection(0)
        requireView().findViewById<AppCompatSpinner>(R.id.spPriceMax)
            .setSelection(priceLakh.lastIndex)
    }

    /**
     * Options are flagged in place and not re-sent to the adapter, so a full notifyDataSetChanged
     * is needed to redraw the checkboxes.
     */
    private fun clearFilterOptions() {

        for (optionVO in specifications.flatMap { it.filterOptions }) {
            optionVO.isChecked = false
        }
        filterAdapter.notifyDataSetChanged()
    }

    /**
     * Re-feeding the same list makes the adapter redraw with every flag cleared.
     */
    private fun clearBrands() {
        for (brand in brands) {
            brand.isSelected = false
        }
        brandAdapter.setNewData(brands)
    }

    private fun clearGenders() {
        for (gender in genders) {
            gender.isSelected = false
        }
        genderAdapter.setNewData(genders)
    }

    private fun clearTypes() {
        for (type in types) {
            type.isSelected = false
        }
        tagAdapter.setNewData(types)
    }

    private fun clearSizes() {
        for (size in sizes) {
            size.isSelected = false
        }
        sizeAdapter.setNewData(sizes)
    }

    /**
     * Position 0 is the placeholder, which getSelectedFilterParams treats as no mileage filter.
     */
    private fun clearMileage()
    {
        requireView().findViewById<Spinner>(R.id.spinnerMileage).setSelection(0)
    }

    /**
     * Builds "?key=value&key=value" in a fixed order: category, sub-category, prices, gender,
     * brand, size, type, specifications, mileage. For example, category "Cars", brand "New
     * Balance" and size "L" give "?category=Cars&Brand=New%20Balance&Size=L". Several picks in one
     * group are joined by "-".
     */
    private fun getSelectedFilterParams(): String {

        // requireArguments throws if the dialog was not made with getInstance.
        val categoryId = requireArguments().getInt(EXTRA_CATEGORY_ID)
        val subCategoryId = requireArguments().getInt(EXTRA_SUB_CATEGORY_ID)
        val categoryName: String? = URLEncoder.encode(
            EmpModelImpl.nameFrom(categoryId),
            "utf-8"
        )
        val subCategoryName: String? = URLEncoder.encode(
            EmpModelImpl.nameFrom(categoryId, subCategoryId),
            "utf-8"
        )
        // Starts with "?" and no "=", so hasParams stays false until the first key is added.
        var builder: StringBuilder = StringBuilder()
        builder.append("?")
        //append category
        if (!categoryName.isNullOrEmpty()) {
            builder.append("category")
            builder.append("=")
            builder.append(categoryName)
        }
        //append subcategory
        if (!subCategoryName.isNullOrEmpty()) {
            builder.append("&")
            builder.append("sub-category")
            builder.append("=")
            builder.append(subCategoryName)
        }

        //Append Prices

        val selectedPriceMin =
            requireView().findViewById<AppCompatSpinner>(R.id.spPriceMin).selectedItemPosition
        val selectedPriceMax =
            requireView().findViewById<AppCompatSpinner>(R.id.spPriceMax).selectedItemPosition

        // Prices are sent only when min sits before max; equal or reversed positions, e.g. min 3
        // and max 1, add no price keys at all.
        if (selectedPriceMin < selectedPriceMax) {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("minPrice")
            builder.append("=")
            builder.append(
                prices[requireView().findViewById<AppCompatSpinner>(R.id.spPriceMin).selectedItemPosition]
            )
            builder.append("&")
            builder.append("maxPrice")
            builder.append("=")
            builder.append(
                prices[requireView().findViewById<AppCompatSpinner>(R.id.spPriceMax).selectedItemPosition]
            )

        }

        //gender

        if (genders.any { it.isSelected }) {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("Gender")
            builder.append("=")
            builder.append(
                genders.filter { it.isSelected }.joinToString("-") { it.name }
            )
        }

        //Brand

        if (brands.any { it.isSelected }) {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("Brand")
            builder.append("=")
            // Each selected name is encoded and joined with "-", e.g. "Nike" and "New Balance"
            // give "Nike-New%20Balance".
            builder.append(
                brands.filter { it.isSelected }.joinToString("-") { encodeValue(it.name) }
            )
        }

        //Size

        if (sizes.any { it.isSelected }) {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("Size")
            builder.append("=")
            builder.append(
                sizes.filter { it.isSelected }.joinToString("-") { encodeValue(it.name) }
            )
        }

        //Type

        if (types.any { it.isSelected }) {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("Type")
            builder.append("=")
            builder.append(
                types.filter { it.isSelected }.joinToString("-") { encodeValue(it.name) }
            )
        }

        // The specification's English name becomes the query key as it is, and its checked option
        // names become the value.
        for (specification in specifications) {
            if (specification.filterOptions.any { it.isChecked }) {
                if (hasParams(builder)) {
                    builder.append("&")
                }
                builder.append(specification.nameEn)
                builder.append("=")
                builder.append(
                    specification.filterOptions.filter { it.isChecked }.joinToString("-") { encodeValue(it.nameEn) }
                )
            }
        }
        // When the spinner has no selected item, the value from the previous call is kept.
        requireView().findViewById<Spinner>(R.id.spinnerMileage).selectedItem?.let { selectedMileAge = it.toString() }
        if (selectedMileAge != "Mileage less than") {
            if (hasParams(builder)) {
                builder.append("&")
            }
            builder.append("maxMileage")
            builder.append("=")
            builder.append(selectedMileAge)
        }



        // Turns any remaining raw spaces, such as those in specification keys or mileage text,
        // into %20; values already passed through encodeValue contain none.
        return builder.toString().replace(" ","%20")

    }

    /**
     * Any "=" means at least one key is already present, so the next key needs an "&" in front of
     * it.
     */
    private fun hasParams(builder: StringBuilder): Boolean {

        return builder.contains("=")
    }

    /**
     * URLEncoder writes spaces as "+", so they are swapped for %20, e.g. "Red Shoe" becomes
     * "Red%20Shoe".
     */
    private fun encodeValue(value: String): String {
        return URLEncoder.encode(value, "utf-8").replace("+", "%20")
    }

    /**
     * Toggles the first brand with the same id as the tapped one, then re-feeds the adapter so the
     * row shows its new state.
     */
    override fun onCheckBrand(data: BrandsVO) {
        for (brand in brands) {
            if (data.id == brand.id) {
                brand.isSelected = !brand.isSelected
                break
            }
        }
        brandAdapter.setNewData(brands)
    }

    /**
     * Options are matched by English name only within the named specification, so equal option
     * names in other specifications are left alone; the adapter is not re-fed here.
     */
    override fun onCheckSpecification(data: FilterOptionVO, specificationNameEn: String) {

        val filterOptions = specifications.filter {
            it.nameEn == specificationNameEn
        }.flatMap { it.filterOptions }

        for (filterOption in filterOptions) {
            if (filterOption.nameEn == data.nameEn) {
                filterOption.isChecked = !filterOption.isChecked
                break
            }
        }
    }

    /**
     * Same toggle-by-id pattern as brands, applied to the size list.
     */
    override fun onTapSize(data: SizeVO) {
        for (size in sizes) {
            if (data.id == size.id) {
                size.isSelected = !size.isSelected
                break
            }
        }
        sizeAdapter.setNewData(sizes)
    }

    /**
     * Same toggle-by-id pattern, applied to the type list.
     */
    override fun onCheckType(data: TypesVO) {
        for (type in types) {
            if (data.id == type.id) {
                type.isSelected = !type.isSelected
                break
            }
        }
        tagAdapter.setNewData(types)
    }

    /**
     * Same toggle-by-id pattern, applied to the gender list.
     */
    override fun onTapGender(data: GenderFilterOV) {

        for (gender in genders) {
            if (data.id == gender.id) {
                gender.isSelected = !gender.isSelected
                break
            }
        }
        genderAdapter.setNewData(genders)
    }

    /**
     * Drops both delegate references so the detached dialog no longer holds its host.
     */
    override fun onDetach() {
        super.onDetach()
        this.mFilterDelegate = null
        this.mMainFilterDelegate = null
    }

    /**
     * Only ever sets views to visible; a later empty emission does not hide a section that was
     * already shown.
     */
    private fun showSection(title: View? = null, separator: View? = null, recyclerView: View? = null) {
        if (title != null) {
            title?.visibility = View.VISIBLE
        }
        if (separator != null) {
            separator?.visibility = View.VISIBLE
        }
        if (recyclerView != null) {
            recyclerView?.visibility = View.VISIBLE
        }

    }

    /**
     * Shows the mileage label, the "less than" text, the spinner row and its separator together.
     */
    private fun showMileage() {
        val tvMileage = requireView().findViewById<MMTextView>(R.id.tvMileage)
        tvMileage.visibility = View.VISIBLE

        val tvLessThan = requireView().findViewById<MMTextView>(R.id.tvLessThan)
        tvLessThan.visibility = View.VISIBLE

        val rlMileage = requireView().findViewById<RelativeLayout>(R.id.rlMileage)
        rlMileage.visibility = View.VISIBLE

        val vSeperatorMileage = requireView().findViewById<View>(R.id.vSeperatorMileage)
        vSeperatorMileage.visibility = View.VISIBLE
    }

    companion object {

        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val EXTRA_SUB_CATEGORY_ID = "sub_category_id"

        const val TAG_NAME_BOTTOM_SHEET = "Bottom Sheet Filter"


        /**
         * Category and sub-category ids travel in the arguments Bundle, so they are restored with
         * the fragment and read back when the query is built.
         */
        fun getInstance(categoryId: Int, subCategoryId: Int): FilterBottomSheetDialog {
            var fragment = FilterBottomSheetDialog()
            var args: Bundle = Bundle()
            args.putInt(EXTRA_CATEGORY_ID, categoryId)
            args.putInt(EXTRA_SUB_CATEGORY_ID, subCategoryId)
            fragment.arguments = args
            return fragment
        }
    }


}
