/*
 * Comparator for contact lists that ranks each contact by its getIsExample flag alone.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Comparator;

class ExampleFirstComparator implements Comparator<ContactWrapper> {
    final UpdatePersonActivity activity;

    ExampleFirstComparator(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    // Example contacts are sorted before all others
    @Override
    public int compare(ContactWrapper o1, ContactWrapper o2) {
        // o1 is tested first: example versus ordinary gives -1, ordinary versus example gives 1,
        // and two ordinary contacts tie at 0.
        if (o1.getIsExample()) {
            return -1;
        } else if (o2.getIsExample()) {
            return 1;
        }
        return 0;
    }
}
