/*
 * Sample command whose annotations feed the processor, which builds its entry in commands.json and
 * the ValidatedCommand class that checks each rule before validate runs. Fields carry nested
 * attributes, and the dotted Idx index names the parent. So 9.1 and 9.2 are options of the SELECT
 * at 9, 9.2.1 belongs to the Feet option, and 10.1 belongs to the CHECKBOX at 10. Each field
 * marked Inject has a setter, and validate reads those fields. The option fields carry only a
 * label and the value that the SELECT accepts.
 */
package com.velverex.commandsdk.samples;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Inject;
import com.velverex.commandsdk.annotations.Pkg;
import com.velverex.commandsdk.annotations.rules.Equals;
import com.velverex.commandsdk.annotations.rules.FileExtension;
import com.velverex.commandsdk.annotations.rules.GreaterThan;
import com.velverex.commandsdk.annotations.rules.GreaterThanEqualTo;
import com.velverex.commandsdk.annotations.rules.LessThan;
import com.velverex.commandsdk.annotations.rules.LessThanEqualTo;
import com.velverex.commandsdk.annotations.rules.MatchesRegex;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.annotations.rules.NotEquals;
import com.velverex.commandsdk.annotations.rules.NotMatchesRegex;
import com.velverex.commandsdk.annotations.rules.NumberInteger;
import com.velverex.commandsdk.model.AttributeType;

/** A command with every rule that writes Java, a SELECT with options and a CHECKBOX with a child. */
@BotCommand
@CommandPkg(name = "validated", label = "Validated")
public class Validated {

    @Idx(index = "9", type = AttributeType.SELECT)
    @Pkg(label = "Unit")
    @Inject
    private String unit;

    @Idx(index = "9.1", type = AttributeType.TEXT)
    @Pkg(label = "Metres", value = "m")
    private String metres;

    @Idx(index = "9.2", type = AttributeType.TEXT)
    @Pkg(label = "Feet", value = "ft")
    private String feet;

    /**
     * This is checked only when the unit is ft: ValidationTest shows 1.0 refused under ft but
     * accepted, and left null, under m.
     */
    @Idx(index = "9.2.1", type = AttributeType.NUMBER)
    @GreaterThan("3")
    @Inject
    private Double feetPerMetre;

    @Idx(index = "10", type = AttributeType.CHECKBOX)
    @Inject
    private Boolean rounded;

    /**
     * This is checked only while rounded is true, so an unticked box lets an empty value through.
     */
    @Idx(index = "10.1", type = AttributeType.NUMBER)
    @NotEmpty
    @Inject
    private Double places;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setFeetPerMetre(Double feetPerMetre) {
        this.feetPerMetre = feetPerMetre;
    }

    public void setRounded(Boolean rounded) {
        this.rounded = rounded;
    }

    public void setPlaces(Double places) {
        this.places = places;
    }

    @Execute
    public Value<String> validate(
            @Idx(index = "1", type = AttributeType.TEXT) @NotEmpty @MatchesRegex(value = "[A-Z]{3}", example = "ABC") String code,
            @Idx(index = "2", type = AttributeType.TEXT) @NotMatchesRegex("\\d+") String label,
            @Idx(index = "3", type = AttributeType.TEXT) @Equals("yes") String answer,
            @Idx(index = "4", type = AttributeType.TEXT) @NotEquals("no") String other,
            @Idx(index = "5", type = AttributeType.NUMBER) @GreaterThan("0") @LessThan("10") Double ratio,
            @Idx(index = "6", type = AttributeType.NUMBER) @GreaterThanEqualTo("0") @LessThanEqualTo("10") Double level,
            @Idx(index = "7", type = AttributeType.FILE) @FileExtension("pdf,docx") String file,
            @Idx(index = "8", type = AttributeType.NUMBER) @NumberInteger Number count) {
        // Null fields print as null, so the valid sample values give "ABC ft 3.28 true 2.0".
        String result = code + " " + unit + " " + feetPerMetre + " " + rounded + " " + places;
        // The Value lambda captures the finished string, so later setter calls cannot change what
        // it returns.
        return () -> result;
    }
}
