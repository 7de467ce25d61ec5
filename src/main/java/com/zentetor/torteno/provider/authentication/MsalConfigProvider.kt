/*
 * Loads an MSAL configuration from a raw resource, validates it and builds an [MsalConfig],
 * caching the result per resource id. Gson parses the text into an untyped map. Two passes then
 * check it: first the top-level keys and each authorities node's tag, then that each of the four
 * required tags appears. A failing pass hands all its errors to the listener at once and returns
 * null. Failures are not cached, so a bad file is read and checked again on every call.
 */
package com.zentetor.torteno.provider.authentication

import androidx.annotation.RawRes
import com.zentetor.torteno.service.ResourceService
import com.zentetor.torteno.service.authentication.MsalConfigService
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Provider for MSAL configuration that is loaded by the first call of [getMsalConfig]. Then
 * returned immediately by subsequent calls. The outcomes are mapped to the given raw resource id to
 * allow for several different MSAL configuration files to exist.
 */
class MsalConfigProvider @Inject constructor(private val resourceService: ResourceService) : MsalConfigService {

    /**
     * Keyed by raw resource id; it holds only configs that passed validation, and nothing ever
     * removes an entry.
     */
    private val configCache = mutableMapOf<Int, MsalConfig>()

    /**
     * Returns the cached config when there is one; otherwise it builds a new one, or reports
     * errors to the listener and returns null.
     */
    override fun getMsalConfig(@RawRes fileRes:Int, validationErrorListener: ValidationErrorListener): MsalConfig? {
        var result = configCache[fileRes]
        if (result != null) {
            return result
        }

        val file = resourceService.rawToString(fileRes)

        // Gson turns a JSON object into a map with JSON arrays as lists and every JSON number as a
        // Double, which is why later reads cast to these types.
        @Suppress("UNCHECKED_CAST")
        val config = Gson().fromJson(file, Map::class.java) as Map<String,Any>
        // Errors are collected rather than returned early, so the listener gets every problem of
        // these checks in one call.
        val validationErrors = ArrayList<ValidationError>()
        // Splits the pipe-separated constant into the four accepted tag names, used both for
        // matching and for the error hint.
        val validTags = VALID_TAGS.split("|")

        if (!config.containsKey(BASE_AUTHORITY_KEY)) {
            validationErrors.add(
                missingFieldError(
                    "Base authority URI",
                    BASE_AUTHORITY_KEY
                )
            )
        }

        if (!config.containsKey(SCOPE_KEY)) {
            validationErrors.add(
                missingFieldError(
                    "Scope",
                    SCOPE_KEY
                )
            )
        }

        if (!config.containsKey(AUTHORITIES_KEY)) {
            validationErrors.add(
                missingFieldError(
                    "Authorities",
                    AUTHORITIES_KEY
                )
            )
        } else {

            // Only the key's presence was checked, so this cast assumes the value is a JSON array
            // of objects.
            @Suppress("UNCHECKED_CAST")
            val authorities = config[AUTHORITIES_KEY] as List<Map<String,Any>>

            for (authority in authorities) {
                if (authority.containsKey(TAG_KEY)) {
                    val tag = authority[TAG_KEY] as String

                    // The match is exact and case-sensitive; for example "LoginOrSignUp" is
                    // reported as unknown.
                    val validTag = validTags.firstOrNull { single -> single == tag }

                    if (validTag == null) {
                        validationErrors.add(
                            ValidationError(
                                "Tag $tag is unknown",
                                "Only tags ${validTags.joinToString(""" ,""")}  are valid."
                            )
                        )
                    } else if (tag == EDIT_TAG) {
                        // Every node tagged editProfile must carry the seconds entry, not only the
                        // first one, which is the one read later.
                        if (!authority.containsKey(NEED_UI_LOGIN_AFTER_SEC_KEY)) {
                            validationErrors.add(
                                ValidationError(
                                    "Need UI login after seconds is missing.",
                                    "Node where tag $tag can be found should also contain a $NEED_UI_LOGIN_AFTER_SEC_KEY entry."
                                )
                            )
                        }
                    }
                } else {
                    validationErrors.add(
                        ValidationError(
                            "Tag is missing from msal config file. Tag is missing in one of the authorities nodes",
                            "You need to add json value \"authorities\" to the MSAL config file."
                        )
                    )
                }
            }
        }

        // The first pass stops here, so the second check and the reads below only run when the
        // keys and tags passed.
        if (validationErrors.isNotEmpty()) {
            validationErrorListener.onValidationError(validationErrors)
            return null
        }

        val baseAuthorityUri = config[BASE_AUTHORITY_KEY] as String
        val scope = config[SCOPE_KEY] as String

        @Suppress("UNCHECKED_CAST")
        val authorities = config[AUTHORITIES_KEY] as List<Map<String, *>>

        // A file that passed the checks above can still lack a node that is read below; that is
        // reported as a validation error instead of failing on the missing node.
        for (requiredTag in listOf(LOGIN_OR_SIGNUP_TAG, EDIT_TAG, RESET_PASSWORD_TAG, SIGNUP_TAG)) {
            // The first pass only checks the tag on each node that exists, so a file whose tags
            // are all valid can still leave one out; each of the four must appear at least once.
            if (authorities.none { node -> node[TAG_KEY] == requiredTag }) {
                validationErrors.add(
                    ValidationError(
                        "Tag $requiredTag is missing from msal config file.",
                        "You need to add an authorities node with tag $requiredTag to the MSAL config file."
                    )
                )
            }
        }
        if (validationErrors.isNotEmpty()) {
            validationErrorListener.onValidationError(validationErrors)
            return null
        }

        // The check above guarantees a match, so the nullable result of firstOrNull is cast to a
        // non-null map; if a tag is repeated, the first node wins.
        val loginNode = authorities.firstOrNull { node -> node[TAG_KEY] == LOGIN_OR_SIGNUP_TAG  } as Map<*, *>
        val loginAuthority = loginNode[AUTHORITY_URL_KEY] as String

        // example "authorities": [
        //      {
        //        "_tag": "loginOrSignUp",
        //        "authority_url": "https://preview.com/tfp/example.onmicrosoft.com/B2C_1_test/"
        //      },
        //  With base authority URI "https://preview.com/tfp/" this turns into "example.onmicrosoft.com/b2c_1_test"
        val loginAuthorityName = loginAuthority
            .removePrefix(baseAuthorityUri)
            .removeSuffix("/")
            .removePrefix("/")
            .lowercase()

        // Account id format: the "<oid>" placeholder followed by the lowercased authority name
        val loginAccountIdFormat = "<oid>-$loginAuthorityName"

        val editProfileNode = authorities.firstOrNull { node -> node[TAG_KEY] == EDIT_TAG } as Map<*, *>
        val editProfileAuthority = editProfileNode[AUTHORITY_URL_KEY] as String
        val editProfileAuthorityName = editProfileAuthority
            .removePrefix(baseAuthorityUri)
            .removeSuffix("/")
            .removePrefix("/")
            .lowercase()

        // See above
        val editProfileAccountIdFormat = "<oid>-$editProfileAuthorityName"

        // toLong drops any fraction, so 90.9 becomes 90.
        val editProfileForcePasswordChangeAfterSeconds = editProfileNode[NEED_UI_LOGIN_AFTER_SEC_KEY] as Double

        val resetPasswordNode = authorities.firstOrNull { node -> node[TAG_KEY] == RESET_PASSWORD_TAG } as Map<*, *>
        val resetPasswordAuthority = resetPasswordNode[AUTHORITY_URL_KEY] as String

        val signUpNode = authorities.firstOrNull { node -> node[TAG_KEY] == SIGNUP_TAG } as Map<*, *>
        val signUpAuthority = signUpNode[AUTHORITY_URL_KEY] as String

        // The derived account id formats and authority name go in next to the raw URLs; reset
        // password and sign-up keep only their URLs.
        result = MsalConfig(
            baseAuthorityUri,
            scope,
            loginAuthority,
            editProfileAuthority,
            resetPasswordAuthority,
            signUpAuthority,
            loginAccountIdFormat,
            editProfileAccountIdFormat,
            editProfileForcePasswordChangeAfterSeconds.toLong(),
            loginAuthorityName
        )

        // This line is only reached on success, so the cache never holds a null or partly built
        // config.
        configCache[fileRes] = result

        return result
    }

    /**
     * The first text names the thing that is missing; the second tells which JSON key to add.
     */
    private fun missingFieldError(thing:String,key:String):ValidationError {
        return ValidationError(
            "$thing is missing from msal config file.",
            "You need to add json value \"$key\" to the MSAL config file."
        )
    }
}
