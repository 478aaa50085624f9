/*
 * Chooses a survey's display language by falling back step by step. It tries the caller's
 * selection if the spec lists it, then the device locale's language code, then the first listed
 * language, then the first key of the content-by-language map, and finally "en".
 */
package survey.util;

import com.qualaroo.internal.model.Language;
import com.qualaroo.internal.model.Survey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LanguageResolver {

    public static Language resolveLanguage(Survey response, Language selectedLanguage) {
        List<Language> languageList = response.spec().languageList();
        if(selectedLanguage != null && languageList.contains(selectedLanguage)) {
            return selectedLanguage;
        }
        // Matching relies on Language equality with the list entries. For example, with no
        // selection, a list of [de, fr] and a French device, the result is fr; on a Japanese
        // device it falls through to de.
        Language deviceLanguage = new Language(Locale.getDefault().getLanguage());
        if(languageList.contains(deviceLanguage)) {
            return deviceLanguage;
        }
        if(!response.spec().languageList().isEmpty()) {
            return response.spec().languageList().get(0);
        }
        // Reached only when the language list is empty. Which key counts as first depends on the
        // iteration order of the map.
        List<Language> surveyLanguages = new ArrayList<>(response.spec().contentByLanguage().keySet());
        if(!surveyLanguages.isEmpty()) {
            return surveyLanguages.get(0);
        }
        return new Language("en");
    }
}
