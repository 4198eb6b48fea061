/*
 * Holds one menu attribute and its options, and tracks which options are chosen. Selection goes
 * through setSelectedOption, which keeps one choice when the type is "S" and toggles options
 * otherwise. getSelectedOptions and getTotalPrice read the same options list back, so their
 * results depend on the flags that setSelectedOption left.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

import java.util.ArrayList;
import java.util.List;

public class AttributeModel extends AppBaseModel {

    private long menu_attribute_id;
    private long id;
    private String name;
    private String type;
    private List<OptionModel> options;

    public long getMenu_attribute_id() {
        return menu_attribute_id;
    }

    public void setMenu_attribute_id(long menu_attribute_id) {
        this.menu_attribute_id = menu_attribute_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return getValidString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return getValidString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<OptionModel> getOptions() {
        return options;
    }

    public void setOptions(List<OptionModel> options) {
        this.options = options;
    }

    /**
     * The match against "S" is exact and case-sensitive, so any other type, including lowercase
     * "s", counts as multiple choice.
     */
    public boolean isSingleChoice() {
        return getType().equals("S");
    }

    /**
     * With a null or empty list nothing changes at all. Multiple choice flips the passed object
     * itself, so it must be the list element for the change to show in the list. Single choice
     * matches by id: with ids 1, 2 and 3 and option 2 passed, only id 2 ends as "Y" and the rest
     * as "N".
     */
    public void setSelectedOption(OptionModel optionModel) {
        if (options == null || options.size() == 0) return;

        if (!isSingleChoice()) {
            if (optionModel.isSelected()) optionModel.setIs_selected("N");
            else optionModel.setIs_selected("Y");
        } else {
            for (OptionModel m : options) {
                if (optionModel.getId() == m.getId()) {
                    m.setIs_selected("Y");
                } else m.setIs_selected("N");
            }
        }
    }

    /**
     * Always returns a new list, which is empty rather than null when there are no options.
     */
    public List<OptionModel> getSelectedOptions() {
        List<OptionModel> selectedOptions = new ArrayList<>();

        if (options == null || options.size() == 0) return selectedOptions;

        for (OptionModel optionModel : options)
            if (optionModel.isSelected()) selectedOptions.add(optionModel);

        return selectedOptions;
    }

    public float getTotalPrice() {
        float tot = 0;
        if (options == null) return tot;
        // Only selected options add their price, so selected prices 10 and 5.5 give 15.5, and a
        // null or empty list gives 0.
        for (OptionModel o : options) if (o.isSelected()) tot += o.getPrice();
        return tot;
    }

}
