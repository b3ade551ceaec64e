/*
 * Turns the filter entries a product list receives into the presenter's filter lists.
 * Specification, mileage, price and gender lists are set straight away, while type and size lists
 * come from Rx pipelines that finish later on background threads. A list is written only when its
 * selection yields something, so an empty result keeps the earlier value. Every subscription goes
 * into the presenter's disposeBag, which owns its lifetime.
 */
package com.zalvebex.shared_logic.mvp.presenters

import androidx.lifecycle.Observer
import com.zalvebex.shared_logic.data.vos.SizeVO
import com.zalvebex.shared_logic.network.responses.FilterOptions
import com.zalvebex.shared_logic.network.responses.SpecificationFilterVO
import com.zalvebex.shared_logic.network.responses.toFilterOptionVO
import com.zalvebex.shared_logic.network.responses.toSelectableSizeVO
import com.zalvebex.shared_logic.utils.debugErrorLog
import com.zalvebex.shared_logic.utils.disposeBy
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the presenter. It reads subCategoryId, categoryId, model and disposeBag from it and
 * writes every result into its value fields.
 */
internal class FilterableDataObserver(
    private val presenter: ProductListPresenterImpl
) : Observer<List<FilterOptions>> {

    /**
     * Type and size pipelines switch threads with observeOn, so their results arrive after this
     * method returns, and sizes are posted rather than set.
     */
    override fun onChanged(allFilters: List<FilterOptions>) {
        // -1 marks that no subcategory is chosen. The id is read once, so both selections below
        // use the same value.
        val subCatId = presenter.subCategoryId
        if (subCatId != -1) {
            // When we have subCategoryID -> take Specifications
            allFilters.asSequence()
                .filter { it.subCategoryId == subCatId && it.nameEn != "mileage" }
                .map { it.toSpecification() }
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // Set directly because LiveData calls onChanged on the main thread. An empty
                    // match leaves the old specifications in place.
                    presenter.specificationFilters.value = it
                }
            // Same selection, but it keeps only the mileage entry, which goes to its own list
            // rather than to the specifications.
            allFilters.asSequence()
                .filter { it.subCategoryId == subCatId && it.nameEn == "mileage" }
                .map { it.toSpecification() }
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    presenter.milesListFilters.value = it
                }
        } else {
            // When no subCategoryID -> take Categories
            allFilters.asSequence()
                .filter { it.subCategoryId != null && it.nameEn != "mileage" }
                .groupBy { it.nameEn }
                .map { (name, options) ->
                    SpecificationFilterVO(
                        name,
                        options.flatMap { it.filterOptions }
                            .distinct()
                            .map { it?.toFilterOptionVO() ?: "".toFilterOptionVO() }
                    )
                }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // Entries of every subcategory are merged by name. Two "color" entries with
                    // options [red, blue] and [blue, null] give one filter with red, blue and an
                    // option built from an empty string in place of null.
                    presenter.specificationFilters.value = it
                }
            allFilters.asSequence()
                .filter { it.subCategoryId != null && it.nameEn == "mileage" }
                .groupBy { it.nameEn }
                .map { (name, options) ->
                    SpecificationFilterVO(
                        name,
                        options.flatMap { it.filterOptions }
                            .distinct()
                            .map { it?.toFilterOptionVO() ?: "".toFilterOptionVO() }
                    )
                }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // All mileage entries share one name, so milesListFilters gets at most one
                    // merged filter.
                    presenter.milesListFilters.value = it
                }
        }
        // Price filters
        allFilters.asSequence()
            .filter { it.nameEn == "priceList" }
            .flatMap { it.filterOptions.asSequence() }
            .toList()
            .takeIf { it.isNotEmpty() }
            ?.let {
                // Options of every "priceList" entry are joined in order, nulls included, and
                // passed on without conversion.
                presenter.priceFilters.value = it
            }

        // Gender filters
        allFilters.asSequence()
            .filter { it.nameEn == "gender" }
            .flatMap { it.filterOptions.asSequence() }
            .mapIndexed(GenderFilterFactory)
            .toList()
            .takeIf { it.size > 1 }
            ?.let {
                // GenderFilterFactory gets each option together with its index. The list is set
                // only when there are at least two options, so a lone option leaves genderFilters
                // unchanged.
                presenter.genderFilters.value = it
            }

        // Type filters: a "Type" entry brings the tags of the list's category
        Observable.fromIterable(allFilters)
            .filter(TypeFilter)
            .observeOn(Schedulers.io())
            .flatMapMaybe(CategoryLookup(presenter))
            .flatMap(CategoryTypesMapper)
            .toList()
            .filter(NonEmptyTypesPredicate)
            .subscribe(TagFiltersConsumer(presenter), TypesErrorLogger)
            .disposeBy(presenter.disposeBag)

        // Sizes filters
        if (presenter.categoryId != -1) {
            // Both pipelines below post to sizeFilters. They run in turn on the single thread, so
            // the second, when it finds sizes, always replaces the first. The second pairs options
            // with getAllSizes by position, and zip stops at the shorter list.
            Observable.fromIterable(allFilters)
                .filter { it.nameEn == "sizeEU" || it.nameEn == "sizeUS" }
                .observeOn(Schedulers.single()) // Operate off the main thread, in turn
                .flatMapMaybe { filter ->
                    val filterOptions = filter.filterOptions
                    // Check whether format is custom or plain number
                    if (filterOptions.firstOrNull()?.contains("@") == true) {
                        // When the first option holds "@", every option is read as a pair split on
                        // "@". "42@9" gives id and us 9, name "42@9", marked in stock. Anything
                        // after a second "@" is left out of the name.
                        Maybe.just(filterOptions.mapNotNull {
                            // Null options and those whose us part is not a whole number are dropped.
                            val split = it?.split("@") ?: return@mapNotNull null
                            val us = split.getOrNull(1)?.toIntOrNull() ?: return@mapNotNull null
                            SizeVO(
                                id = us,
                                us = us,
                                name = "${split[0]}@${split[1]}",
                                isInStock = true
                            )
                        })
                    } else {
                        // Plain format: "10" gives id and us 10 and name "10", marked out of
                        // stock. "9.5" fails toIntOrNull and is dropped.
                        Maybe.just(filterOptions.mapNotNull {
                            it?.let { s -> s.toIntOrNull()?.let { n -> SizeVO(id = n, us = n, name = s, isInStock = false) } }
                        })
                    }
                }
                .flatMap { Observable.fromIterable(it) }
                .toList()
                .filter { it.isNotEmpty() }
                .subscribe(
                    { items ->
                        presenter.sizeFilters.postValue(
                            items.sortedBy { it.us }
                        )
                    },
                    {
                        // Errors are only logged and nothing is posted, so sizeFilters keeps its
                        // earlier value.
                        debugErrorLog("Sizes observable error ${it.localizedMessage}")
                    }
                )
                .disposeBy(presenter.disposeBag)

            // Sizes matched against the category's size table
            Observable.fromIterable(allFilters)
                .filter { it.nameEn == "sizeEU" || it.nameEn == "sizeUS" }
                .observeOn(Schedulers.single())
                .flatMapMaybe { filter ->
                    Maybe.just(filter.filterOptions.filterNotNull())
                }
                .flatMapSingle { options ->
                    presenter.model.getAllSizes()
                        .map { sizes -> options.zip(sizes) }
                }
                .flatMap { pairs ->
                    Observable.fromIterable(pairs)
                        .map { (option, size) -> size.toSelectableSizeVO(option, true) }
                }
                .toList()
                .filter { it.isNotEmpty() }
                .subscribe(
                    { items ->
                        presenter.sizeFilters.postValue(
                            items.sortedBy { it.us }
                        )
                    },
                    {
                        // getAllSizes is called once per size entry. A failure there ends this
                        // whole pipeline, so none of its sizes are posted for this change.
                        debugErrorLog("Sizes observable error ${it.localizedMessage}")
                    }
                )
                .disposeBy(presenter.disposeBag)
        }
    }
}
