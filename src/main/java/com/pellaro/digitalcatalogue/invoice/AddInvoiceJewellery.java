package com.pellaro.digitalcatalogue.invoice;

/**
 * Instant order (invoice) screen of the jewellery apps (string application_type), opened
 * where AddInvoice is for the other apps; it works as AddInvoice does.
 */
public class AddInvoiceJewellery extends AddInvoice {
}
